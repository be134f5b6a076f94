package com.dravotor.main.app.Utils;

/**
 * Fixed values shared by the screens.
 */
public final class Const {

    /**
     * Background colours for the round letter/number badges (ARGB).
     */
    public static final int[] color = {
            0xFF607D8B, // blue grey
            0xFFE57373, // red
            0xFF64B5F6, // blue
            0xFF81C784, // green
            0xFFFFB74D, // orange
            0xFFBA68C8, // purple
            0xFF4DB6AC, // teal
            0xFFA1887F  // brown
    };

    private Const() {
    }
}
