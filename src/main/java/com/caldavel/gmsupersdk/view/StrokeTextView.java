package com.caldavel.gmsupersdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text gets an outline: while draw is on, onDraw first paints the text as a
 * stroke in the outline colour (with the stroke typeface, when one is set), then the normal text
 * over it.
 */
public class StrokeTextView extends TextView {

    /**
     * Outline colour; subclasses in this package set their own in their constructors.
     */
    int strokeColor = Color.parseColor("#FFF3D6");
    private float strokeWidth;
    private Typeface strokeTypeface;
    private boolean draw = true;
    /**
     * True during the outline pass, whose colour changes must not schedule a new draw.
     */
    private boolean drawingStroke;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    /**
     * Typeface of the outline pass only; the text keeps its own typeface.
     */
    public void setStrokeTypeFace(Typeface typeface) {
        strokeTypeface = typeface;
        invalidate();
    }

    /**
     * Outline width in px.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    /**
     * Turns the outline on or off.
     */
    public void setDraw(boolean draw) {
        this.draw = draw;
        invalidate();
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (draw && strokeWidth > 0) {
            TextPaint paint = getPaint();
            ColorStateList colors = getTextColors();
            Typeface typeface = paint.getTypeface();
            float width = paint.getStrokeWidth();
            Paint.Join join = paint.getStrokeJoin();
            drawingStroke = true;
            try {
                // TextView.onDraw takes the paint colour from the text colour, so the outline
                // colour is set as the text colour for this pass.
                setTextColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setStrokeJoin(Paint.Join.ROUND);
                if (strokeTypeface != null) {
                    paint.setTypeface(strokeTypeface);
                }
                super.onDraw(canvas);
            } finally {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(width);
                paint.setStrokeJoin(join);
                paint.setTypeface(typeface);
                setTextColor(colors);
                drawingStroke = false;
            }
        }
        super.onDraw(canvas);
    }
}
