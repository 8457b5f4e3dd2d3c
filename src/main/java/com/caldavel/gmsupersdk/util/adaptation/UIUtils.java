package com.caldavel.gmsupersdk.util.adaptation;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Scales layouts written in px for a 1334x750 landscape screen (750x1334 in portrait) to the
 * real screen width. Both getInstance forms give the same instance.
 */
public class UIUtils {

    private static final float DESIGN_LONG = 1334f;
    private static final float DESIGN_SHORT = 750f;

    private static UIUtils instance;

    private DisplayMetrics displayMetrics;
    /**
     * Views already scaled, so a view registered twice (alone and inside its parent) is scaled
     * once.
     */
    private final Map<View, Boolean> scaled = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private UIUtils() {
    }

    /**
     * Without a context the system display metrics are used until getInstance(Context) is called.
     */
    public static synchronized UIUtils getInstance() {
        if (instance == null) {
            instance = new UIUtils();
        }
        return instance;
    }

    /**
     * Records the display metrics of context and gives the shared instance.
     */
    public static synchronized UIUtils getInstance(Context context) {
        UIUtils utils = getInstance();
        if (context != null) {
            utils.displayMetrics = context.getResources().getDisplayMetrics();
        }
        return utils;
    }

    /**
     * Screen width / design width, the design width chosen by the screen's orientation.
     */
    private float scale() {
        DisplayMetrics metrics = displayMetrics != null ? displayMetrics : Resources.getSystem().getDisplayMetrics();
        boolean landscape = metrics.widthPixels > metrics.heightPixels;
        return metrics.widthPixels / (landscape ? DESIGN_LONG : DESIGN_SHORT);
    }

    /**
     * Scales the sizes, margins, paddings and text sizes (px) of view and all its children, and
     * gives view back.
     */
    public View register(View view) {
        if (view != null) {
            scaleView(view, scale());
        }
        return view;
    }

    private void scaleView(View view, float scale) {
        if (scaled.put(view, Boolean.TRUE) == null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
                if (params.width > 0) {
                    params.width = px(params.width, scale);
                }
                if (params.height > 0) {
                    params.height = px(params.height, scale);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    boolean relative = margins.isMarginRelative();
                    int start = margins.getMarginStart();
                    int end = margins.getMarginEnd();
                    margins.setMargins(px(margins.leftMargin, scale), px(margins.topMargin, scale),
                            px(margins.rightMargin, scale), px(margins.bottomMargin, scale));
                    if (relative) {
                        margins.setMarginStart(px(start, scale));
                        margins.setMarginEnd(px(end, scale));
                    }
                }
                view.setLayoutParams(params);
            }
            // getPaddingStart resolves the paddings first, so start/end paddings are scaled too.
            int start = view.getPaddingStart();
            int end = view.getPaddingEnd();
            if (view.isPaddingRelative()) {
                view.setPaddingRelative(px(start, scale), px(view.getPaddingTop(), scale),
                        px(end, scale), px(view.getPaddingBottom(), scale));
            } else {
                view.setPadding(px(view.getPaddingLeft(), scale), px(view.getPaddingTop(), scale),
                        px(view.getPaddingRight(), scale), px(view.getPaddingBottom(), scale));
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), scale);
            }
        }
    }

    /**
     * A positive size never drops to 0.
     */
    private static int px(int value, float scale) {
        if (value == 0) {
            return 0;
        }
        int result = Math.round(value * scale);
        if (result == 0) {
            return value > 0 ? 1 : -1;
        }
        return result;
    }
}
