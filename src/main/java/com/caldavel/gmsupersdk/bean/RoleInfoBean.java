/*
 * Immutable holder of the four role ids: the constructor sets them once, and only getters follow,
 * with no setters. GMHelper.init builds one from its arguments, and getInfo rebuilds one from the
 * stored preferences.
 */
package com.caldavel.gmsupersdk.bean;

/**
 * The logged-in role that the host hands to GMHelper.init. Values are never null.
 */
public class RoleInfoBean {

    private String game_id;
    private String server_id;
    private String role_id;
    private String super_user_id;

    public RoleInfoBean(String game_id, String server_id, String role_id, String super_user_id) {
        this.game_id = game_id;
        this.server_id = server_id;
        this.role_id = role_id;
        this.super_user_id = super_user_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getSuper_user_id() {
        return super_user_id;
    }
}
