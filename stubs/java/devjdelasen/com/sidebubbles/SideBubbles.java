/* Stand-in for devjdelasen.com.sidebubbles.SideBubbles (SideBubbles menu library, not served here): a vertical
 * column of small round icon bubbles; tapping one calls the click listener with the key it was added with. */
package devjdelasen.com.sidebubbles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SideBubbles extends LinearLayout {

    public interface OnClickItemListener {
        void onClickItem(String key);
    }

    private static final int BUBBLE_SIZE_DP = 44;
    private static final int BUBBLE_PADDING_DP = 10;
    private static final int BUBBLE_MARGIN_DP = 4;

    private OnClickItemListener clickItemListener;

    public SideBubbles(Context context) {
        super(context);
        init();
    }

    public SideBubbles(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBubbles(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Adds a bubble showing the drawable resource on a round background of the given colour. */
    public void addItem(final String key, int drawableRes, int color) {
        ImageView bubble = new ImageView(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        bubble.setBackground(background);
        bubble.setImageResource(drawableRes);
        bubble.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dp(BUBBLE_PADDING_DP);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setTag(key);
        bubble.setContentDescription(key);
        bubble.setClickable(true);
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemListener != null) {
                    clickItemListener.onClickItem(key);
                }
            }
        });
        LayoutParams lp = new LayoutParams(dp(BUBBLE_SIZE_DP), dp(BUBBLE_SIZE_DP));
        int margin = dp(BUBBLE_MARGIN_DP);
        lp.setMargins(margin, margin, margin, margin);
        addView(bubble, lp);
    }

    public void setClickItemListener(OnClickItemListener listener) {
        this.clickItemListener = listener;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
