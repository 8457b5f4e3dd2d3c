/*
 * Fills a store panel from XSLBData and runs a refresh countdown shown in a label. refreshData
 * copies the title and rules, refills the shared mData list behind XSLBAdapter and loads the
 * countdown length from refresh_time. Each countDownTime tick formats the remaining seconds and
 * posts message 1010 with the text, or 1011 once the count reaches zero. onMessage sets the label
 * for 1010 and calls RequestData for 1011, so the panel reloads and the countdown restarts from
 * the new data.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.XSLBAdapter;
import com.caldavel.gmsupersdk.bean.ne.XSLBData;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;

import java.util.ArrayList;
import java.util.List;

public class XSLBController extends BaseController<XSLBData>   {
    /**
     * Remaining seconds; -1 means no countdown runs until refreshData loads refresh_time.
     */
    private int countDownTime = -1;
    private TextView title;
    private TextView desc1;
    private TextView desc2;
    private TextView time;
    private StrokeWhiteTextView topDesc;
    private GridView gridView;
    private XSLBAdapter xslbAdapter;

    /**
     * Passed to xslbAdapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<XSLBData.MenuInfoBean.ListBean> mData = new ArrayList<>();

    public XSLBController(Context context, GMStoreDialog gmStoreDialog, FrameLayout content, ImageView dayButton) {
        super(context, dayButton, gmStoreDialog, content, "gm_store_xslb", 2, "限时礼包", XSLBData.class);

        topDesc = view.findViewById(MResource.getIdByName(context, "id", "xslb_top_desc"));

        title = view.findViewById(MResource.getIdByName(context, "id", "xslb_title"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "xslb_desc1"));
        desc2 = view.findViewById(MResource.getIdByName(context, "id", "xslb_desc2"));
        time = view.findViewById(MResource.getIdByName(context, "id", "xslb_time"));
        gridView = view.findViewById(MResource.getIdByName(context, "id", "xslb_grid"));

        topDesc.setTypeface(Config.getInstance().getFont1(context));
        topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));

        if(LanguageUtil.isKO()){
            title.setTypeface(Config.getInstance().getFont3(context));
        }else{
            title.setTypeface(Config.getInstance().getFont4(context));
        }

        xslbAdapter = new XSLBAdapter(gmStoreDialog,context, this, mData);
        gridView.setAdapter(xslbAdapter);
    }

    @Override
    public void onMessage(@NonNull Message msg) {
        super.onMessage(msg);
        // 1011 ends the countdown with a reload; 1010 carries the formatted label as a String in
        // obj.
        if (msg.what == 1011) {
            RequestData();
        } else if (msg.what == 1010) {
            time.setText((String) msg.obj);
        }
    }

    @Override
    protected void refreshData() {
        mData.clear();

        title.setText(data.getMenu_info().getGift_no_name());
        topDesc.setText(data.getRule_1());
        desc1.setText(data.getRule_2());

        mData.addAll(data.getMenu_info().getList());

        xslbAdapter.notifyDataSetChanged();

        // Every refresh restarts the countdown from the value in the fresh data.
        countDownTime = data.getMenu_info().getRefresh_time();

        if(data.getDay_gift_get() == 0){
            initDayButton(true);
        }else{
            initDayButton(false);
        }
    }

    @Override
    public void countDownTime() {
        super.countDownTime();
        if (countDownTime >= 0) {
            // Example: 90061 seconds gives day 1, hour 1 (25 % 24), min 1 and sec 1.
            int day = countDownTime / 60 / 60 / 24;
            int hour = countDownTime / 60 / 60 % 24;
            int min = countDownTime / 60 % 60;
            int sec = countDownTime % 60;

            // Decremented before the zero check below, so the tick that starts at 1 sends 1011 and
            // its label is never shown; a start at 0 sends one all-zero label, drops to -1 and
            // sends no 1011.
            countDownTime--;
            Message msg = Message.obtain();
            // With days left the seconds are dropped; without them days are left out and seconds
            // shown. Hours appear only when above zero, and any number under 10 gets a leading 0,
            // so 90061 seconds reads 01 day, 01 hour, 01 minute using the unit strings from
            // resources.
            if (day > 0) {
                msg.obj = MResource.getStringById(context, "str_countdown") +
                        (day > 0 ? ((day < 10 ? "0" + day : day) + context.getString(MResource.getIdByName(context, "string", "str_day"))) : "") +
                        (hour > 0 ? ((hour < 10 ? "0" + hour : hour) + context.getString(MResource.getIdByName(context, "string", "str_shi"))) : "") +
                        ((min < 10 ? "0" + min : min) + context.getString(MResource.getIdByName(context, "string", "str_fen")));
            } else {
                msg.obj = MResource.getStringById(context, "str_countdown") +
                        (hour > 0 ? ((hour < 10 ? "0" + hour : hour) + context.getString(MResource.getIdByName(context, "string", "str_shi"))) : "") +
                        ((min < 10 ? "0" + min : min) + context.getString(MResource.getIdByName(context, "string", "str_fen"))) +
                        ((sec < 10 ? "0" + sec : sec) + context.getString(MResource.getIdByName(context, "string", "str_miao")));
            }

            // At the end of the countdown, ask for fresh data instead of updating the label
            if (this.countDownTime == 0) {
                msg.what = 1011;
            } else {
                msg.what = 1010;
            }
            handler.sendMessage(msg);
        }

    }

    @Override
    public void Show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
