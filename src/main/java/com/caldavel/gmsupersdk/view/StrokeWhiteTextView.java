package com.caldavel.gmsupersdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A StrokeTextView (so a TextView) with a white outline.
 */
public class StrokeWhiteTextView extends StrokeTextView {

    public StrokeWhiteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeColor = Color.WHITE;
    }
}
