package com.caldavel.gmsupersdk.util;

import android.content.Context;
import android.util.Log;

/**
 * Resource lookup by name, in the package of the given context. The SDK never uses R.
 */
public class MResource {

    /**
     * type is "layout", "id", "string", "color", "drawable"...; 0 when there is no such resource.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The text of the string resource name; "" (and a log line) when there is none.
     */
    public static String getStringById(Context context, String name) {
        int id = getIdByName(context, "string", name);
        if (id == 0) {
            Log.e(Constant.tagError, "missing string resource " + name);
            return "";
        }
        return context.getResources().getString(id);
    }
}
