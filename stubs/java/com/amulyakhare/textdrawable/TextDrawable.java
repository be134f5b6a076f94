/* Stand-in for com.amulyakhare.textdrawable.TextDrawable (amulyakhare TextDrawable, not served here): a drawable
 * that fills its bounds with a coloured circle or rounded rectangle (optionally with a darker border) and draws
 * a short text centred on it. Built with TextDrawable.builder().beginConfig()...endConfig().buildRound(...). */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {

    private static final int SHAPE_ROUND = 1;
    private static final int SHAPE_ROUND_RECT = 2;

    private final String text;
    private final int shapeKind;
    private final float radius;
    private final int borderThickness;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, int shapeKind, String text, int color, float radius) {
        super(shapeOf(shapeKind, radius));
        this.text = text == null ? "" : text;
        this.shapeKind = shapeKind;
        this.radius = radius;
        this.borderThickness = builder.borderThickness;

        getPaint().setColor(color);
        getPaint().setAntiAlias(true);

        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);

        borderPaint.setColor(darker(color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static Shape shapeOf(int shapeKind, float radius) {
        if (shapeKind == SHAPE_ROUND) {
            return new OvalShape();
        }
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        return new RoundRectShape(radii, null, null);
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f), (int) (Color.blue(color) * 0.9f));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            RectF rect = new RectF(r);
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            if (shapeKind == SHAPE_ROUND) {
                canvas.drawOval(rect, borderPaint);
            } else {
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
        }
        if (!text.isEmpty()) {
            textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
            float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    /** The style of the drawables it builds: text colour and border thickness (in px). */
    public static class Builder {

        private int textColor = Color.WHITE;
        private int borderThickness = 0;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        /** A circle of the given colour with the text in its middle. */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, SHAPE_ROUND, text, color, 0);
        }

        /** A rectangle with corners of the given radius (px), of the given colour, with the text in its middle. */
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, SHAPE_ROUND_RECT, text, color, radius);
        }
    }
}
