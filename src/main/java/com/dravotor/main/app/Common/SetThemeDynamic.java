/*
 * Maps a theme key string to a style resource and applies it to the given Context, replacing the
 * context's theme so that views inflated after the call use that style.
 */
package com.dravotor.main.app.Common;

import android.content.Context;

import com.dravotor.main.app.R;

public class SetThemeDynamic {

    /**
     * A null key throws NullPointerException because a String switch calls hashCode. Matching is
     * exact and case-sensitive, so a key such as "theme_1" or any unlisted key matches no case, no
     * theme is set, and the context keeps its current one.
     */
    public static void setThemeDynamic(Context context, String primaryColor) {
        switch (primaryColor) {
            case "THEME_1":
                context.setTheme(R.style.THEME_1);
                break;

            case "THEME_2":
                context.setTheme(R.style.THEME_2);
                break;

            case "THEME_3":
                context.setTheme(R.style.THEME_3);
                break;

            case "THEME_4":
                context.setTheme(R.style.THEME_4);
                break;

            case "THEME_5":
                context.setTheme(R.style.THEME_5);
                break;

            case "THEME_6":
                context.setTheme(R.style.THEME_6);
                break;

            case "THEME_7":
                context.setTheme(R.style.THEME_7);
                break;

            case "THEME_8":
                context.setTheme(R.style.THEME_8);
                break;

            case "THEME_9":
                context.setTheme(R.style.THEME_9);
                break;

            case "THEME_10":
                context.setTheme(R.style.THEME_10);
                break;

            case "THEME_11":
                context.setTheme(R.style.THEME_11);
                break;

            case "THEME_12":
                context.setTheme(R.style.THEME_12);
                break;

            case "THEME_13":
                context.setTheme(R.style.THEME_13);
                break;

            case "THEME_14":
                context.setTheme(R.style.THEME_14);
                break;

            case "THEME_15":
                context.setTheme(R.style.THEME_15);
                break;

            // The two mode keys map to the separately named styles Theme1 and Theme2, not to the
            // numbered THEME_ styles.
            case "NORMAL_MODE":
                context.setTheme(R.style.Theme1);
                break;

            case "DARK_MODE":
                context.setTheme(R.style.Theme2);
                break;

        }
    }
}
