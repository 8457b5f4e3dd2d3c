/*
 * Drives one page of the store dialog, where the user picks a gift pack, sees its title, price,
 * item grid and countdown, and then buys or claims it. refreshData has to run first, because it
 * selects pack 0 into choseInfoBean, which the buttons, refreshTab and showData all read. Tabs are
 * switched through the in-layout list in portrait or through the base class's dropdown adapter in
 * landscape. Each countDownTime tick formats the remaining time and posts message 1010 or 1011 to
 * the handler, and onMessage applies it on that side. When a purchase or claim succeeds, the
 * pack's flags are changed and showData runs again.
 */
package com.caldavel.gmsupersdk.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.PortZZLBPopUpAdapter;
import com.caldavel.gmsupersdk.adapter.QRTQItemAdapter;
import com.caldavel.gmsupersdk.adapter.ZZLBPopUpAdapter;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.ZZLBBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;
import com.supersdk.common.listen.PayListen;

import java.util.ArrayList;
import java.util.List;

public class ZZLBController extends BaseController<ZZLBBean> {

    // 顶部描述
    private final StrokeWhiteTextView topDesc;
    // 标题
    private final TextView title;
    // 时间
    private final TextView time;
    // 领取按钮
    private final StrokeTextView get_button;
    // 购买按钮
    private final StrokeTextView buy_button;
    // 描述文字1
    private final TextView desc1;
    // 描述文字2
    private final TextView desc2;
    // 奖品网格
    private final GridView grid;
    // 奖品适配器
    private QRTQItemAdapter qrtqItemAdapter;
    // 所有奖品.
    private List<GiftBean> tempData = new ArrayList<GiftBean>();
    // 下拉适配器
    private PortZZLBPopUpAdapter portZZLBPopUpAdapter;
    // 下拉
    private ListView leftItem;
    // 左侧主按钮
    private leftButtonController leftButtonController;
    // 左侧子按钮数据
    private List<ZZLBBean.MenuInfoBean.ListBean> leftData = new ArrayList<>();

    /**
     * Remaining seconds for the selected pack, taken from refresh_time in showData;
     * countDownTime() only ticks it while it is 0 or more, so -1 means no countdown runs before
     * data arrives.
     */
    private int countDownTime = -1;

    public ZZLBController(Context context, GMStoreDialog gmStoreDialog, ViewGroup content, ImageView dayButton, leftButtonController leftButtonController) {
        super(context, dayButton, gmStoreDialog, content, "gm_store_zzlb", 4, "赞助礼包", ZZLBBean.class);
        this.leftButtonController = leftButtonController;
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "zzlb_top_desc"));
        title = view.findViewById(MResource.getIdByName(context, "id", "zzlb_title"));
        time = view.findViewById(MResource.getIdByName(context, "id", "zzlb_subtitle"));
        get_button = view.findViewById(MResource.getIdByName(context, "id", "zzlb_get_button"));
        buy_button = view.findViewById(MResource.getIdByName(context, "id", "zzlb_pay_button"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "zzlb_desc1"));
        desc2 = view.findViewById(MResource.getIdByName(context, "id", "zzlb_desc2"));
        grid = view.findViewById(MResource.getIdByName(context, "id", "zzlb_grid"));
        topDesc.setTypeface(Config.getInstance().getFont1(context));
        // Only portrait builds the embedded pack list. In landscape portZZLBPopUpAdapter stays
        // null, and refreshData and refreshTab use that null to fall back to the base
        // arrayAdapter.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            leftItem = view.findViewById(MResource.getIdByName(context, "id", "port_gm_store_left_button_group"));
            portZZLBPopUpAdapter = new PortZZLBPopUpAdapter(context, leftData);
            leftItem.setAdapter(portZZLBPopUpAdapter);
            portZZLBPopUpAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    refreshTab(position);
                }
            });
        }
        // In Korean the title uses font3 and the buttons font2; otherwise all of them use font4.
        // topDesc gets font1 stroke either way.
        if (LanguageUtil.isKO()) {
            title.setTypeface(Config.getInstance().getFont3(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            buy_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            get_button.setTypeface(Config.getInstance().getFont2(context));
            buy_button.setTypeface(Config.getInstance().getFont2(context));
        } else {
            title.setTypeface(Config.getInstance().getFont4(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            buy_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            get_button.setTypeface(Config.getInstance().getFont4(context));
            buy_button.setTypeface(Config.getInstance().getFont4(context));
        }

        // 按钮发光动画
        AddButtonAnim(get_button);
        AddButtonAnim(buy_button);
        qrtqItemAdapter = new QRTQItemAdapter(gmStoreDialog, context, tempData);
        grid.setAdapter(qrtqItemAdapter);
        // Both buttons act on choseInfoBean, which is null until refreshData runs; Pay and get
        // return early in that case.
        buy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 购买
                Pay((ZZLBBean.MenuInfoBean.ListBean) choseInfoBean);
            }
        });
        get_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get((ZZLBBean.MenuInfoBean.ListBean) choseInfoBean);
            }
        });
    }

    @Override
    public void onMessage(@NonNull Message msg) {
        super.onMessage(msg);
        // 1011 is posted by countDownTime when the counter reaches 0, so the current pack is
        // redrawn; 1010 carries the formatted countdown string for the subtitle.
        if (msg.what == 1011) {
            // 倒计时结束了
            showData();
        } else if (msg.what == 1010) {
            time.setText((String) msg.obj);
        }
    }

    /**
     * Replaces the controller that refreshData later passes to dropdownController.
     */
    public void setLeftButtonController(leftButtonController leftButtonController) {
        this.leftButtonController = leftButtonController;
    }

    @Override
    protected void refreshData() {
        // 头部
        topDesc.setText(data.getRule_1());
        desc1.setText(data.getRule_2());
        // 设置默认选中
        ZZLBBean.MenuInfoBean.ListBean listBean = data.getMenu_info().getList().get(0);
        choseIndex = 0;
        choseInfoBean = listBean;
        choseInfoBean.setState(1);
        showData();
        // Passes whether day_gift_get equals 0.
        initDayButton(data.getDay_gift_get() == 0);
        // leftData is the list the portrait adapter holds, so it is refilled in place rather than
        // replaced, keeping the adapter's reference valid.
        if (portZZLBPopUpAdapter != null) {
            leftData.clear();
            leftData.addAll(data.getMenu_info().getList());
            portZZLBPopUpAdapter.notifyDataSetChanged();
        }
        dropdownController(leftButtonController);
    }

    /**
     * @Description 切换选显卡.
     */
    @Override
    protected void refreshTab(int position) {
        super.refreshTab(position);
        // The old pack's state is cleared first so that only one pack carries state 1 in the list
        // adapters.
        choseInfoBean.setState(-1);
        choseInfoBean = data.getMenu_info().getList().get(position);
        choseInfoBean.setState(1);
        choseIndex = position;
        if (portZZLBPopUpAdapter != null) {
            portZZLBPopUpAdapter.notifyDataSetChanged();
        } else {
            // Landscape path: arrayAdapter is the dropdown adapter built in dropdownController.
            arrayAdapter.notifyDataSetChanged();
        }
        showData();
    }

    @Override
    public void dropdownController(leftButtonController leftButtonController) {
        // Skips building the dropdown before data loads; getMenu_info() itself is not checked.
        if (data == null || data.getMenu_info().getList() == null) {
            return;
        }
        // A new dropdown adapter is built over the same pack list on each call, tagged with the
        // dialog's current choseFunctionType.
        arrayAdapter = new ZZLBPopUpAdapter(context, data.getMenu_info().getList(), gmStoreDialog.choseFunctionType);
        super.dropdownController(leftButtonController);
    }


    /**
     * 展示数据
     */
    private void showData() {
        // tempData is the list qrtqItemAdapter displays; it is cleared here and refilled with the
        // pack's items at the end before notifying.
        tempData.clear();
        ZZLBBean.MenuInfoBean.ListBean listBean = (ZZLBBean.MenuInfoBean.ListBean) choseInfoBean;
        // 标题
        title.setText(listBean.getTitle());
        // 倒计时
        countDownTime = listBean.getRefresh_time();
        // 按钮
        if (LanguageUtil.isKO()) {
            // The price label is "N원" in Korean and "¥N购买" otherwise, where N is total_money.
            buy_button.setText(listBean.getTotal_money() + "원");
        } else {
            buy_button.setText("¥" + listBean.getTotal_money() + "购买");
        }
        // 是否购买/是否领取/是否时间过期？
        if (listBean.getIs_open() == 1) {
            // An opened pack shows only the get button: disabled with the claimed label if is_get
            // is 1, one-key claim if is_buy is 1, otherwise free claim.
            time.setVisibility(View.GONE);
            buy_button.setVisibility(View.GONE);
            get_button.setVisibility(View.VISIBLE);
            if (listBean.getIs_get() == 1) {
                RefreshButton(get_button, false, "gm_gmstoredialog_ylq");
            } else if (listBean.getIs_buy() == 1) {
                RefreshButton(get_button, true, "gm_gmstoredialog_onekey_get");
            } else {
                RefreshButton(get_button, true, "gm_mflq");
            }
        } else if (countDownTime <= 0) {
            // Not opened and the countdown is over: the claim button is enabled and both the price
            // button and timer are hidden.
            time.setVisibility(View.GONE);
            RefreshButton(get_button, true, "gm_gmstoredialog_onekey_get");
            buy_button.setVisibility(View.GONE);
        } else {
            // Countdown still running: claim is disabled while the timer and buy button stay
            // visible.
            RefreshButton(get_button, false, "gm_mflq");
            time.setVisibility(View.VISIBLE);
            buy_button.setVisibility(View.VISIBLE);
        }
        // 奖品
        tempData.addAll(listBean.getItems());
        qrtqItemAdapter.notifyDataSetChanged();
    }


    /**
     * @Description 领取礼包.
     */
    private void get(final ZZLBBean.MenuInfoBean.ListBean listBean) {
        if (listBean == null) {
            return;
        }
        // The pack id is sent both as the item id and as the second id argument, with page type 4.
        PayUtils.getProp(context, NewApi.ZZLB_GET, listBean.getId(), listBean.getId(), 4, new GetPropListener() {
            @Override
            public void getPropSuccess(String msg) {
                // is_open sends showData to its is_get branch: a claimed free pack shows 已领取.
                listBean.setIs_open(1);
                listBean.setIs_get(1);
                showData();
                // Asks the dialog to refresh its red-dot badges after a successful claim.
                gmStoreDialog.reqRedPointData();
            }

            @Override
            public void getPropFail(String msg) {

            }
        });
    }

    @Override
    public void countDownTime() {
        super.countDownTime();
        // Every pack in the menu gets updateTime on each tick, not only the selected one.
        if (data != null) {
            List<ZZLBBean.MenuInfoBean.ListBean> list = data.getMenu_info().getList();
            if (list == null) {
                return;
            }
            for (ZZLBBean.MenuInfoBean.ListBean bean : list) {
                bean.updateTime();
            }
        }
        // Example: 90061 s gives day 1, hour 25 % 24 = 1, minute 1501 % 60 = 1, second 1. Because
        // day > 0 the text shows days, hours and minutes without seconds. Under one day, seconds
        // are shown, and the hour part is omitted when it is 0; fields below 10 get a leading
        // zero.
        if (countDownTime >= 0) {
            int day = countDownTime / 60 / 60 / 24;
            int betweenHour = countDownTime / 60 / 60 % 24;
            int betweenMin = countDownTime / 60 % 60;
            int betweenSec = countDownTime % 60;
            // The text shows the value from before the decrement. A tick that starts at 1 ends at
            // 0 and posts 1011. A tick that starts at 0 posts 1010 and leaves the value at -1,
            // which stops further ticks.
            countDownTime--;
            Message msg = Message.obtain();
            if (day > 0) {
                msg.obj = context.getString(MResource.getIdByName(context, "string", "str_countdown")) + (day <= 0 ? "" : (day < 10 ? "0" + day : day) + context.getString(MResource.getIdByName(context, "string", "str_day"))) + (betweenHour <= 0 ? "" : (betweenHour < 10 ? "0" + betweenHour : betweenHour) + context.getString(MResource.getIdByName(context, "string", "str_shi"))) + (betweenMin < 10 ? "0" + betweenMin : betweenMin) + context.getString(MResource.getIdByName(context, "string", "str_fen"));
            } else {
                msg.obj = context.getString(MResource.getIdByName(context, "string", "str_countdown")) + (betweenHour <= 0 ? "" : (betweenHour < 10 ? "0" + betweenHour : betweenHour) + context.getString(MResource.getIdByName(context, "string", "str_shi"))) + (betweenMin < 10 ? "0" + betweenMin : betweenMin) + context.getString(MResource.getIdByName(context, "string", "str_fen")) + (betweenSec < 10 ? "0" + betweenSec : betweenSec) + context.getString(MResource.getIdByName(context, "string", "str_miao"));
            }
            if (countDownTime == 0) {
                msg.what = 1011;
            } else {
                msg.what = 1010;
            }
            handler.sendMessage(msg);
        }
    }

    private void Pay(final ZZLBBean.MenuInfoBean.ListBean listBean) {
        if (listBean == null) {
            return;
        }
        // 购买.
        PayUtils.reqOrder((Activity) context, listBean.getId(), 4, NewApi.ORDER_INDEX, listBean.getId(), listBean.getTitle(), listBean.getTotal_money() + "", new PayListen() {
            @Override
            public void pay_success(String order) {
                // Marking the pack opened makes showData take the opened branch, where the get
                // button replaces the buy button.
                listBean.setIs_open(1);
                showData();
            }

            @Override
            public void pay_defeat(String msg) {

            }

            @Override
            public void defeat(String msg) {

            }
        });
    }
}
