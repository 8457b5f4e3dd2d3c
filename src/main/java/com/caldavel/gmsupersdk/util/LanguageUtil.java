package com.caldavel.gmsupersdk.util;

import java.util.Locale;

/**
 * Two separate checks on the default locale: the language (isKO) and the region (isKorea).
 */
public class LanguageUtil {

    /**
     * True when the language is Korean, in any region.
     */
    public static boolean isKO() {
        return "ko".equals(Locale.getDefault().getLanguage());
    }

    /**
     * True when the region is Korea, in any language.
     */
    public static boolean isKorea() {
        return "KR".equals(Locale.getDefault().getCountry());
    }
}
