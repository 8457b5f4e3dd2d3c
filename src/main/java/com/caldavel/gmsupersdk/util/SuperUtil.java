package com.caldavel.gmsupersdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.caldavel.gmsupersdk.base.GMHelper;

/**
 * Settings of the host application.
 */
public class SuperUtil {

    /**
     * The application meta-data value key (for example gm_store_url or gm_show_pay) as text,
     * read through the context kept by GMHelper; "" when it is unset or GMHelper has none.
     */
    public static String getManifest(String key) {
        Context context = GMHelper.getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return "";
            }
            // Numeric values such as gm_show_pay "1" come back as Integer, hence get not getString.
            Object value = info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Constant.tagError, "manifest not readable: " + e.toString());
            return "";
        }
    }
}
