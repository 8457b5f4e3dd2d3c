/*
 * Drives the seven-day gift page of the store dialog. It shows the tiers of the QRHLBean held in
 * the inherited data field, a header with rules and a total, and a grid of gifts, and it lets the
 * player claim the selected tier. refreshData() runs once data is present. It selects tier 0 and
 * fills every view, refreshTab() moves the selection, and showData() redraws the title, subtitle,
 * claim button and grid for whichever bean choseInfoBean holds. A successful claim marks the tier
 * as claimed in memory and asks the dialog to reload its red-point data.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.PortQRHLPopUpAdapter;
import com.caldavel.gmsupersdk.adapter.QRHLPopUpAdapter;
import com.caldavel.gmsupersdk.adapter.QRTQItemAdapter;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.QRHLBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;

import java.util.ArrayList;
import java.util.List;

public class QRHLController extends BaseController<QRHLBean> {
    private final StrokeWhiteTextView topDesc;
    private final TextView title;
    private final TextView subtitle;
    private final StrokeTextView pay_button;
    private final StrokeTextView get_button;
    private final TextView desc1;
    private final TextView desc2;
    private final TextView price;
    private final GridView grid;
    /**
     * grid数据源
     */
    private List<GiftBean> tempData = new ArrayList<>();
    leftButtonController leftButtonController;
    private QRTQItemAdapter qrtqItemAdapter;
    private ListView leftItem;
    PortQRHLPopUpAdapter portQRHLPopUpAdapter;
    /**
     * The portrait PortQRHLPopUpAdapter was built with this list object. refreshData() copies the
     * tier list into it with clear/addAll, keeping the same object.
     */
    private List<QRHLBean.MenuInfoBean.ListBean> leftData = new ArrayList<>();

    public QRHLController(final Context context, GMStoreDialog dialog, FrameLayout main, ImageView day_button, final leftButtonController leftButtonController) {
        // Passes the layout name, the value 5 and the page title to the base controller. The same
        // 5 is passed as the fifth argument of PayUtils.getProp in get().
        super(context, day_button, dialog, main, "gm_store_qrhl", 5, "七日豪礼", QRHLBean.class);
        this.leftButtonController = leftButtonController;
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "qrhl_top_desc"));
        title = view.findViewById(MResource.getIdByName(context, "id", "qrhl_title"));
        subtitle = view.findViewById(MResource.getIdByName(context, "id", "qrhl_subtitle"));
        pay_button = view.findViewById(MResource.getIdByName(context, "id", "qrhl_pay_button"));
        get_button = view.findViewById(MResource.getIdByName(context, "id", "qrhl_get_button"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "qrhl_desc1"));
        desc2 = view.findViewById(MResource.getIdByName(context, "id", "qrhl_desc2"));
        price = view.findViewById(MResource.getIdByName(context, "id", "qrhl_price"));
        TextView tt = view.findViewById(MResource.getIdByName(context, "id", "tt"));
        grid = view.findViewById(MResource.getIdByName(context, "id", "qrhl_grid"));

        // Korean text uses font3 for the title and price and font2 for both buttons. Every other
        // language uses font4 for all of them. topDesc gets font1 either way.
        if (LanguageUtil.isKO()) {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            title.setTypeface(Config.getInstance().getFont3(context));
            price.setTypeface(Config.getInstance().getFont3(context));
            get_button.setTypeface(Config.getInstance().getFont2(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            pay_button.setTypeface(Config.getInstance().getFont2(context));
            pay_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
        } else {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            title.setTypeface(Config.getInstance().getFont4(context));
            price.setTypeface(Config.getInstance().getFont4(context));
            get_button.setTypeface(Config.getInstance().getFont4(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            pay_button.setTypeface(Config.getInstance().getFont4(context));
            pay_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
        }

        AddButtonAnim(get_button);
        AddButtonAnim(pay_button);


        tt.setTypeface(Config.getInstance().getFont4(context));

        topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));

        // On this page the pay button is always hidden and never given a click listener.
        pay_button.setVisibility(View.GONE);

        qrtqItemAdapter = new QRTQItemAdapter(dialog, context, tempData);
        grid.setAdapter(qrtqItemAdapter);

        get_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get((QRHLBean.MenuInfoBean.ListBean) choseInfoBean);
            }
        });
        // The left ListView exists only in portrait. In landscape portQRHLPopUpAdapter stays null,
        // and refreshData() and refreshTab() branch on that null.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            leftItem = view.findViewById(MResource.getIdByName(context, "id", "port_gm_store_left_button_group"));
            portQRHLPopUpAdapter = new PortQRHLPopUpAdapter(context, leftData);
            leftItem.setAdapter(portQRHLPopUpAdapter);
            portQRHLPopUpAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    refreshTab(position);
                }
            });
        }

    }

    public void setLeftButtonController(leftButtonController leftButtonController) {
        this.leftButtonController = leftButtonController;
    }


    @Override
    protected void refreshData() {
        topDesc.setText(data.getRule_1());
        desc1.setText(data.getRule_2());
        // The tier list must hold at least one entry, because get(0) throws on an empty list.
        // Every refresh goes back to tier 0 and drops the tab chosen before.
        QRHLBean.MenuInfoBean.ListBean bean = data.getMenu_info().getList().get(0);
        price.setText(data.getMenu_info().getTotal_money() + "");
        choseIndex = 0;
        choseInfoBean = bean;
        // choseInfoBean must be set before showData(), because showData() casts and reads it.
        choseInfoBean.setState(1);

        showData();

        initDayButton(data.getDay_gift_get() == 0);

        // Rebuilds arrayAdapter from the new tier list on every refresh. This is also what
        // refreshTab() later notifies in landscape.
        dropdownController(leftButtonController);
        if (portQRHLPopUpAdapter != null) {
            leftData.clear();
            leftData.addAll(data.getMenu_info().getList());
            portQRHLPopUpAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void refreshTab(int position) {
        super.refreshTab(position);
        // The old bean is set to -1 before the new one is set to 1. If the player taps the tier
        // already chosen, the same bean goes -1 then 1 and stays selected. Reversing the order
        // would leave it at -1.
        choseInfoBean.setState(-1);
        choseInfoBean = data.getMenu_info().getList().get(position);
        choseInfoBean.setState(1);
        choseIndex = position;
        // Only one tier list is on screen. In portrait it is the ListView adapter, otherwise
        // arrayAdapter, which exists only after dropdownController() has run with data.
        if (portQRHLPopUpAdapter != null) {
            portQRHLPopUpAdapter.notifyDataSetChanged();
        } else {
            arrayAdapter.notifyDataSetChanged();
        }
        showData();
    }

    @Override
    public void dropdownController(leftButtonController leftButtonController) {
        if (data == null || data.getMenu_info().getList() == null)
            return;
        // The new adapter is stored before the super call, so the base dropdownController runs
        // with it in arrayAdapter. The adapter gets the bean list itself, so the setState() calls
        // in refreshTab() act on the same objects it shows.
        arrayAdapter = new QRHLPopUpAdapter(context, data.getMenu_info().getList(), gmStoreDialog.choseFunctionType);
        super.dropdownController(leftButtonController);
    }

    private void showData() {
        tempData.clear();
        QRHLBean.MenuInfoBean.ListBean bean = (QRHLBean.MenuInfoBean.ListBean) choseInfoBean;

        // The tier's total_money is wrapped in a red font tag between two string resources. For a
        // total of 300 this gives "( " + gm_ljcz2 + red "300" + gm_ylq + ")".
        subtitle.setText(Html.fromHtml("( " + MResource.getStringById(context, "gm_ljcz2") + "<font color='#ff0000'>" + bean.getTotal_money() + "</font>" + MResource.getStringById(context, "gm_ylq") + ")"));
        title.setText(bean.getTitle());

        //需要是否开启限定礼包和是否购买来进行判断更改按钮样式
        if (bean.getIs_open() == 1) {

            if (bean.getIs_get() == 1) {
                RefreshButton(get_button, false, "gm_gmstoredialog_ylq");
            } else {
                RefreshButton(get_button, true, "gm_gmstoredialog_onekey_get");
            }
        } else {
            RefreshButton(get_button, false, "gm_gmstoredialog_onekey_get");
        }
        tempData.addAll(bean.getItems());
        qrtqItemAdapter.notifyDataSetChanged();
    }

    private void get(final QRHLBean.MenuInfoBean.ListBean bean) {
        if (bean == null) {
            return;
        }

        // The tier id is passed as both id arguments, along with NewApi.QRHL_GET and 5.
        PayUtils.getProp(context, NewApi.QRHL_GET, bean.getId(), bean.getId(), 5, new GetPropListener() {
            @Override
            public void getPropSuccess(String json) {
                // Setting is_get to 1 before showData() switches the button to the claimed state
                // without fetching the page again. A failed request changes nothing on screen.
                bean.setIs_get(1);
                showData();
                gmStoreDialog.reqRedPointData();
            }

            @Override
            public void getPropFail(String msg) {

            }
        });
    }


}
