/*
 * Controls a tiered reward page with menu id 6. Each tier has a title, content, money total,
 * refresh time and reward entries. refreshData builds one tab per tier in the top bar and selects
 * the first one. Selecting a tab feeds that tier to LCHLAdapter and restarts the countdown.
 * countDownTime formats the remaining seconds and sends them through handler, where onMessage
 * writes them to the time view. get claims one reward entry and redraws the grid when the claim
 * succeeds.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.LCHLAdapter;
import com.caldavel.gmsupersdk.bean.ne.LCHLBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;

import java.util.ArrayList;
import java.util.List;

public class LCHLController extends BaseController<LCHLBean> implements View.OnClickListener {
    private StrokeWhiteTextView topDesc;
    private TextView title;
    private TextView desc1;
    private final TextView price;
    private final TextView time;

    private final TextView tt;
    private final TextView tt1;

    private final LinearLayout lchlTopContent;
    private GridView gridView;
    private LCHLAdapter lchlAdapter;

    /**
     * Parallel lists: index i in topTab, in Tab and in menu_info's list all refer to the same
     * tier.
     */
    List<TextView> topTab = new ArrayList<>();
    List<View> Tab = new ArrayList<>();

    /**
     * Null until the first tab is selected; onClick sets it.
     */
    private LCHLBean.MenuInfoBean.ListBeanX choseData;
    private int choseIndex = 0;

    public LCHLController(Context context, GMStoreDialog gmStoreDialog, FrameLayout content, ImageView dayButton) {
        super(context, dayButton, gmStoreDialog, content, "gm_store_lchl", 6, "累充豪礼", LCHLBean.class);
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "lchl_top_desc"));
        title = view.findViewById(MResource.getIdByName(context, "id", "lchl_title"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "lchl_desc1"));
        price = view.findViewById(MResource.getIdByName(context, "id", "lchl_price1"));
        time = view.findViewById(MResource.getIdByName(context, "id", "lchl_price"));
        tt = view.findViewById(MResource.getIdByName(context, "id", "tt"));
        tt1 = view.findViewById(MResource.getIdByName(context, "id", "tt2"));
        lchlTopContent = view.findViewById(MResource.getIdByName(context, "id", "lchl_top_content"));
        gridView = view.findViewById(MResource.getIdByName(context, "id", "lchl_grid"));

        topDesc.setTypeface(Config.getInstance().getFont1(context));
        topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
        tt.setTypeface(Config.getInstance().getFont1(context));
        tt1.setTypeface(Config.getInstance().getFont1(context));
        price.setTypeface(Config.getInstance().getFont1(context));
        time.setTypeface(Config.getInstance().getFont1(context));
        if (LanguageUtil.isKO()) {
            title.setTypeface(Config.getInstance().getFont3(context));
        } else {
            title.setTypeface(Config.getInstance().getFont4(context));
        }

        // The adapter starts with the still-null choseData and gets the real tier through setData
        // in onClick.
        lchlAdapter = new LCHLAdapter(gmStoreDialog, context, choseData, this);

        gridView.setAdapter(lchlAdapter);
    }

    @Override
    protected void refreshData() {
        if (data != null) {
            topDesc.setText(data.getRule_1());
            title.setText(data.getTitle());
            price.setText(data.getMenu_info().getTotal_money() + "");
            // Clears the bar and both lists first, so refreshing again does not add duplicate
            // tabs.
            lchlTopContent.removeAllViews();
            topTab.clear();
            Tab.clear();
            for (int i = 0; i < data.getMenu_info().getList().size(); i++) {
                View content = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_lchl_top_item"), null);
                UIUtils.getInstance().register(content);
                TextView text = content.findViewById(MResource.getIdByName(context, "id", "button1"));
                if (LanguageUtil.isKO()) {
                    text.setTypeface(Config.getInstance().getFont3(context));
                } else {
                    text.setTypeface(Config.getInstance().getFont4(context));
                }
                text.setText(data.getMenu_info().getList().get(i).getTitle());
                topTab.add(text);
                Tab.add(content);
                lchlTopContent.addView(content);
                content.setOnClickListener(this);
            }
            // Selects the first tier, so the list needs at least one entry; with none, Tab.get(0)
            // throws IndexOutOfBoundsException.
            onClick(Tab.get(0));
            initDayButton(data.getDay_gift_get() == 0);
        }
    }

    /**
     * Seconds left for the selected tier. onClick resets it from refresh_time, countDownTime
     * lowers it by one per call, and a negative value stops the updates.
     */
    private int RefreshTime = 0;

    @Override
    public void Show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The clicked view is found by identity in Tab. Its label is disabled to mark it as selected,
     * and every other label is enabled again.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < Tab.size(); i++) {
            if (Tab.get(i) == v) {
                choseData = data.getMenu_info().getList().get(i);
                choseIndex = i;
                topTab.get(i).setEnabled(false);
            } else {
                topTab.get(i).setEnabled(true);
            }
        }
        desc1.setText(choseData.getContent());
        lchlAdapter.setData(choseData);
        price.setText(choseData.getTotal_money() + MResource.getStringById(context, "gm_y"));
        // Switching tabs restarts the countdown from the new tier's refresh_time.
        RefreshTime = choseData.getRefresh_time();
        lchlAdapter.notifyDataSetChanged();
    }


    /**
     * Splits the seconds into parts. For 93784: day 1, hour 26 % 24 = 2, minute 1563 % 60 = 3,
     * second 4, shown as 01 day 02 hour 03 minute with seconds left out. Under a day it shows
     * hour, minute and second instead, with the hour dropped when it is 0. Each part is padded to
     * two digits.
     */
    @Override
    public void countDownTime() {
        super.countDownTime();
        if (RefreshTime >= 0) {
            int day = RefreshTime / 60 / 60 / 24;
            int betweenHour = RefreshTime / 60 / 60 % 24;
            int betweenMin = RefreshTime / 60 % 60;
            int betweenSec = RefreshTime % 60;
            // The text is built from the value before this decrement.
            RefreshTime--;
            if (choseData != null) choseData.updateTime();

            Message msg = Message.obtain();
            if (day > 0) {
                msg.obj = (day <= 0 ? "" : (day < 10 ? "0" + day : day) + context.getString(MResource.getIdByName(context, "string", "str_day")))
                        + (betweenHour <= 0 ? "" : (betweenHour < 10 ? "0" + betweenHour : betweenHour) + context.getString(MResource.getIdByName(context, "string", "str_shi")))
                        + (betweenMin < 10 ? "0" + betweenMin : betweenMin) + context.getString(MResource.getIdByName(context, "string", "str_fen"));
            } else {
                msg.obj = (betweenHour <= 0 ? "" : (betweenHour < 10 ? "0" + betweenHour : betweenHour) + context.getString(MResource.getIdByName(context, "string", "str_shi")))
                        + (betweenMin < 10 ? "0" + betweenMin : betweenMin) + context.getString(MResource.getIdByName(context, "string", "str_fen"))
                        + (betweenSec < 10 ? "0" + betweenSec : betweenSec) + context.getString(MResource.getIdByName(context, "string", "str_miao"));
            }
            // Checked after the decrement. The tick that leaves 1 is sent as 1011, which onMessage
            // ignores, so the text is not updated on that tick.
            if (RefreshTime == 1) {
                msg.what = 1011;
            } else {
                msg.what = 1010;
            }
            // Sent through handler, so countDownTime may run on another thread while the TextView
            // is still updated on the handler's thread.
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onMessage(@NonNull Message msg) {
        super.onMessage(msg);
        if (msg.what == 1010) {
            time.setText((String) msg.obj);
        }
    }

    /**
     * Does nothing for a null entry. It claims with the entry's full_id, the selected tier's id
     * and menu 6. On success the entry is marked claimed (is_get 1), the grid is redrawn and red
     * points are refreshed; a failure changes nothing.
     */
    public void get(final LCHLBean.MenuInfoBean.ListBeanX.ListBean listBean, int pos) {
        if (listBean != null) {
            PayUtils.getProp(context, NewApi.LCHL_GET, listBean.getFull_id(), choseData.getId(), 6, new GetPropListener() {
                @Override
                public void getPropSuccess(String msg) {
                    listBean.setIs_get(1);
                    lchlAdapter.notifyDataSetChanged();
                    gmStoreDialog.reqRedPointData();
                    refreshRedpoint();
                }

                @Override
                public void getPropFail(String msg) {
                }
            });
        }
    }
}
