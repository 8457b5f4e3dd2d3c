package com.caldavel.gmsupersdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldavel.gmsupersdk.Controller.BaseController;
import com.caldavel.gmsupersdk.Controller.JRFLController;
import com.caldavel.gmsupersdk.Controller.LCHLController;
import com.caldavel.gmsupersdk.Controller.QRHLController;
import com.caldavel.gmsupersdk.Controller.QRTQController;
import com.caldavel.gmsupersdk.Controller.XGLBController;
import com.caldavel.gmsupersdk.Controller.XSLBController;
import com.caldavel.gmsupersdk.Controller.ZXFLController;
import com.caldavel.gmsupersdk.Controller.ZZLBController;
import com.caldavel.gmsupersdk.Controller.leftButtonController;
import com.caldavel.gmsupersdk.constant.FunctionType;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.Constant;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The gift store the host opens for its role: new GMStoreDialog(activity).show(). A menu button
 * per page on the left (red dot when the page has something to claim), the page on show in one
 * content frame, the daily box and a close button. While it shows, a one-second timer ticks the
 * countdowns of the page on show.
 */
public class GMStoreDialog extends Dialog {
    /**
     * The first page on open.
     */
    public static final int FIRST_MENU = 2;

    public FunctionType choseFunctionType = FunctionType.GMStore;
    /**
     * Set by the host: QRTQ's recharge button calls it with null and closes the dialog.
     */
    public View.OnClickListener callGameCallBack;

    private final Activity activity;
    private final View root;
    private final FrameLayout content;
    private final ImageView dayBox;
    private final Map<Integer, BaseController<?>> pages = new LinkedHashMap<>();
    private final Map<Integer, leftButtonController> buttons = new LinkedHashMap<>();
    private final ZXFLController zxflController;
    private PopupWindow giftPopup;

    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (BaseController<?> page : pages.values()) {
                if (page.isShowing()) {
                    page.countDownTime();
                }
            }
            timer.postDelayed(this, 1000);
        }
    };

    public GMStoreDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity, "layout", "gm_store_dialog"), null);
        content = root.findViewById(MResource.getIdByName(activity, "id", "gm_store_content"));
        dayBox = root.findViewById(MResource.getIdByName(activity, "id", "gm_store_day_box"));
        LinearLayout menu = root.findViewById(MResource.getIdByName(activity, "id", "gm_store_menu"));
        View close = root.findViewById(MResource.getIdByName(activity, "id", "gm_store_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int[] order = {2, 3, 4, 5, 6, 7, 8, 10};
        for (int id : order) {
            buttons.put(id, new leftButtonController(activity, this, menu, id));
        }
        addPage(new XSLBController(activity, this, content, dayBox));
        addPage(new QRTQController(activity, this, content, dayBox, buttons.get(3)));
        addPage(new ZZLBController(activity, this, content, dayBox, buttons.get(4)));
        addPage(new QRHLController(activity, this, content, dayBox, buttons.get(5)));
        addPage(new LCHLController(activity, this, content, dayBox));
        addPage(new XGLBController(activity, this, content, dayBox));
        zxflController = new ZXFLController(activity, this, content, dayBox);
        addPage(zxflController);
        addPage(new JRFLController(activity, this, content, dayBox));

        UIUtils.getInstance(activity).register(root);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void addPage(BaseController<?> page) {
        pages.put(page.getMenuIndex(), page);
        buttons.get(page.getMenuIndex()).setController(page);
    }

    /**
     * On open: the first page shows and asks for its data, the red points are fetched and the
     * one-second timer starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showPage(FIRST_MENU);
        reqRedPointData();
        timer.removeCallbacks(tick);
        timer.postDelayed(tick, 1000);
    }

    @Override
    protected void onStop() {
        timer.removeCallbacks(tick);
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        super.onStop();
    }

    /**
     * Shows the page of menu id menuIndex (the others hide), marks its button and asks for its
     * data. An unknown id does nothing.
     */
    public void showPage(int menuIndex) {
        BaseController<?> page = pages.get(menuIndex);
        if (page == null) {
            return;
        }
        // The box belongs to the page on show: until the new page's data sets it, taps do nothing.
        dayBox.setOnClickListener(null);
        for (Map.Entry<Integer, BaseController<?>> entry : pages.entrySet()) {
            boolean show = entry.getKey() == menuIndex;
            entry.getValue().Show(show);
            buttons.get(entry.getKey()).setChosen(show);
        }
        page.RequestData();
    }

    public ZXFLController getZxflController() {
        return zxflController;
    }

    /**
     * Asks the server which pages have something to claim (data.menu_ids) and shows a red dot on
     * exactly those menu buttons.
     */
    public void reqRedPointData() {
        PayUtils.getRedPoint(activity, new GetPropListener() {
            @Override
            public void getPropSuccess(String msg) {
                Set<Integer> ids = menuIds(msg);
                for (Map.Entry<Integer, leftButtonController> entry : buttons.entrySet()) {
                    entry.getValue().setRedPoint(ids.contains(entry.getKey()));
                }
            }

            @Override
            public void getPropFail(String msg) {
            }
        });
    }

    /**
     * The menu ids of a red-point answer (data.menu_ids); NewResourcesStoreDialog reads them too.
     */
    static Set<Integer> menuIds(String answer) {
        Set<Integer> ids = new HashSet<>();
        try {
            JSONArray menuIds = new JSONObject(answer).getJSONObject("data").getJSONArray("menu_ids");
            for (int i = 0; i < menuIds.length(); i++) {
                ids.add(menuIds.getInt(i));
            }
        } catch (JSONException e) {
            Log.e(Constant.tagError, "红点信息解析失败:" + e.toString());
        }
        return ids;
    }

    /**
     * The gift detail: "name*amount" and the description, in a popup under anchor. A tap outside
     * closes it.
     */
    public void showPopupwindow(View anchor, String name, String amount, String desc) {
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        View view = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity, "layout", "gm_store_gift_popup"), null);
        TextView nameView = view.findViewById(MResource.getIdByName(activity, "id", "gm_store_gift_name"));
        TextView descView = view.findViewById(MResource.getIdByName(activity, "id", "gm_store_gift_desc"));
        nameView.setText(name + "*" + amount);
        descView.setText(desc == null ? "" : desc);
        UIUtils.getInstance(activity).register(view);
        giftPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        giftPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        giftPopup.setOutsideTouchable(true);
        giftPopup.showAsDropDown(anchor);
    }

}
