package com.caldavel.gmsupersdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.caldavel.base.BaseObj;
import com.caldavel.base.HttpFactory;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.RoleInfoBean;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.okhttp3.Request;
import com.supersdk.common.SuperSdk;
import com.supersdk.common.listen.PayListen;

import java.util.HashMap;
import java.util.Map;

/**
 * Claims and orders. Every request carries game_id, server_id and role_id of GMHelper.getInfo().
 */
public class PayUtils {

    /**
     * Claims a gift at url (a NewApi *_GET path) with good_id id1, item_id id2 and menu_id menuType.
     * A success envelope gives getPropSuccess(body); a failure envelope toasts its msg and gives
     * getPropFail(msg); a network error gives getPropFail(e.toString()).
     */
    public static void getProp(Context context, String url, String id1, String id2, int menuType, GetPropListener listener) {
        Map<String, Object> params = roleParams();
        params.put("good_id", id1);
        params.put("item_id", id2);
        params.put("menu_id", menuType);
        claim(context, url, params, listener);
    }

    /**
     * Claims the daily box of page menuIndex, answered like getProp; the body's data holds the
     * list of rewarded gifts.
     */
    public static void getDayReward(Context context, int menuIndex, GetPropListener listener) {
        Map<String, Object> params = roleParams();
        params.put("menu_id", menuIndex);
        claim(context, NewApi.DAY_REWARD, params, listener);
    }

    /**
     * Asks which menus have something to claim; the body's data.menu_ids lists them.
     */
    public static void getRedPoint(Context context, GetPropListener listener) {
        claim(context, NewApi.RED_POINT, roleParams(), listener);
    }

    private static void claim(final Context context, final String url, Map<String, Object> params, final GetPropListener listener) {
        HttpFactory.getDataAsync(url, params, new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Constant.tagError, url + " failed: " + e.toString());
                listener.getPropFail(e.toString());
            }

            @Override
            public void onResponse(String response) {
                answer(context, response, listener);
            }
        });
    }

    /**
     * Posts an order to url (good_id, menu_id, remark, name, money). A success envelope is handed
     * to the payment, SuperSdk.pay, which answers payListen; a failure envelope or a network
     * error gives payListen.defeat(msg).
     */
    public static void reqOrder(final Activity activity, String goodsId, int menuType, String url, String remark, String name, String money, final PayListen payListen) {
        Map<String, Object> params = roleParams();
        params.put("good_id", goodsId);
        params.put("menu_id", menuType);
        params.put("remark", remark);
        params.put("name", name);
        params.put("money", money);
        HttpFactory.getDataAsync(url, params, new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Constant.tagError, "order failed: " + e.toString());
                payListen.defeat(e.toString());
            }

            @Override
            public void onResponse(String response) {
                BaseObj obj = JsonFactory.getInstance().jsonToObject(response, BaseObj.class);
                if (obj.isSuccess()) {
                    SuperSdk.pay(activity, response, payListen);
                } else {
                    String msg = nonNull(obj.getMsg());
                    Log.e(Constant.tagError, "order refused: " + msg);
                    payListen.defeat(msg);
                }
            }
        });
    }

    private static Map<String, Object> roleParams() {
        RoleInfoBean info = GMHelper.getInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", info.getGame_id());
        params.put("server_id", info.getServer_id());
        params.put("role_id", info.getRole_id());
        return params;
    }

    private static void answer(Context context, String response, GetPropListener listener) {
        BaseObj obj = JsonFactory.getInstance().jsonToObject(response, BaseObj.class);
        if (obj.isSuccess()) {
            listener.getPropSuccess(response);
        } else {
            String msg = nonNull(obj.getMsg());
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            listener.getPropFail(msg);
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
