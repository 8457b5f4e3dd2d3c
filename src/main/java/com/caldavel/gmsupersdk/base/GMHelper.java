package com.caldavel.gmsupersdk.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldavel.gmsupersdk.bean.RoleInfoBean;

/**
 * Entry point for the host game: it hands in the logged-in role once with init, before opening a
 * store dialog. The role is kept in the preferences "gm_helper", so getInfo gives it back after
 * infor has been reset.
 */
public class GMHelper {

    private static final String PREFS = "gm_helper";

    private static Context context;
    /**
     * The cached role; callers set it to null to force getInfo to read it again.
     */
    public static RoleInfoBean infor;

    public static void init(Context context, String game_id, String server_id, String role_id, String super_user_id) {
        Context app = context.getApplicationContext();
        GMHelper.context = app != null ? app : context;
        RoleInfoBean bean = new RoleInfoBean(nonNull(game_id), nonNull(server_id), nonNull(role_id), nonNull(super_user_id));
        GMHelper.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("game_id", bean.getGame_id())
                .putString("server_id", bean.getServer_id())
                .putString("role_id", bean.getRole_id())
                .putString("super_user_id", bean.getSuper_user_id())
                .apply();
        infor = bean;
    }

    /**
     * The role handed in by init; every value is "" when init was never called.
     */
    public static RoleInfoBean getInfo() {
        if (infor == null) {
            if (context == null) {
                infor = new RoleInfoBean("", "", "", "");
            } else {
                SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                infor = new RoleInfoBean(sp.getString("game_id", ""), sp.getString("server_id", ""),
                        sp.getString("role_id", ""), sp.getString("super_user_id", ""));
            }
        }
        return infor;
    }

    /**
     * The application context kept by init, or null before it.
     */
    public static Context getContext() {
        return context;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
