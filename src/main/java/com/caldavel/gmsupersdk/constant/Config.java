package com.caldavel.gmsupersdk.constant;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The store's four fonts. The SDK ships no font file, so they are system typefaces: 1 bold,
 * 2 regular, 3 sans-serif bold, 4 sans-serif.
 */
public class Config {

    private static Config instance;

    private Typeface font3;

    private Config() {
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public Typeface getFont1(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getFont2(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getFont3(Context context) {
        if (font3 == null) {
            font3 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return font3;
    }

    public Typeface getFont4(Context context) {
        return Typeface.SANS_SERIF;
    }
}
