/*
 * Drives the seven-day privilege page of the store dialog. It shows the tiers of the QRTQBean held
 * in the inherited data field, a header with rules and a total, and a grid of gifts. It lets the
 * player claim the selected tier and, when the manifest allows it, press a pay button that hands
 * control back to the game. refreshData() selects tier 0 and fills the views, refreshTab() moves
 * the selection, and showData() redraws the title, subtitle, grid and claim button for whichever
 * bean choseInfoBean holds. A claim first checks the user and role ids, then calls the server. On
 * success it marks the tier claimed in memory and refreshes the red points of both the dialog and
 * this controller.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.gmsupersdk.adapter.PortQRTQPopUpAdapter;
import com.caldavel.gmsupersdk.adapter.QRTQItemAdapter;
import com.caldavel.gmsupersdk.adapter.QRTQPopUpAdapter;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.QRTQBean;
import com.caldavel.gmsupersdk.bean.ne.QRTQMenuInfoBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.SuperUtil;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;

import java.util.ArrayList;
import java.util.List;

public class QRTQController extends BaseController<QRTQBean> {

    private final StrokeWhiteTextView topDesc;
    private final TextView title;
    private final TextView subtitle;
    private final StrokeTextView pay_button;
    private final StrokeTextView get_button;
    private final TextView desc1;
    private final TextView desc2;
    private final TextView price;
    private final GridView grid;

    private leftButtonController leftButtonController;
    PortQRTQPopUpAdapter portQRTQPopUpAdapter;
    private QRTQItemAdapter qrtqItemAdapter;
    private ListView leftItem;
    /**
     * The portrait PortQRTQPopUpAdapter was built with this list object. refreshData() copies the
     * tier list into it with clear/addAll and never replaces it.
     */
    private List<QRTQMenuInfoBean.ListBean> leftData = new ArrayList<>();
    /**
     * grid数据源
     */
    private List<GiftBean> tempData = new ArrayList<>();

    public QRTQController(final Context context, final GMStoreDialog dialog, FrameLayout main, ImageView day_button, leftButtonController leftButtonController) {
        // Passes the layout name, the value 3 and the page title to the base controller. The same
        // 3 goes as the fifth argument of PayUtils.getProp in get().
        super(context, day_button, dialog, main, "gm_store_qrtq", 3, "七日特权", QRTQBean.class);
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "qrtq_top_desc"));
        title = view.findViewById(MResource.getIdByName(context, "id", "qrtq_title"));
        subtitle = view.findViewById(MResource.getIdByName(context, "id", "qrtq_subtitle"));
        pay_button = view.findViewById(MResource.getIdByName(context, "id", "qrtq_pay_button"));
        get_button = view.findViewById(MResource.getIdByName(context, "id", "qrtq_get_button"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "qrtq_desc1"));
        desc2 = view.findViewById(MResource.getIdByName(context, "id", "qrtq_desc2"));
        price = view.findViewById(MResource.getIdByName(context, "id", "qrtq_price"));
        TextView tt = view.findViewById(MResource.getIdByName(context, "id", "tt"));
        grid = view.findViewById(MResource.getIdByName(context, "id", "qrtq_grid"));
        this.leftButtonController = leftButtonController;
        // For Korean the title and price use font3 and both buttons use font2. Other languages use
        // font4 for these. topDesc always uses font1 for both fill and stroke.
        if (LanguageUtil.isKO()) {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            title.setTypeface(Config.getInstance().getFont3(context));
            price.setTypeface(Config.getInstance().getFont3(context));
            pay_button.setTypeface(Config.getInstance().getFont2(context));
            pay_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            get_button.setTypeface(Config.getInstance().getFont2(context));
        } else {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            title.setTypeface(Config.getInstance().getFont4(context));
            price.setTypeface(Config.getInstance().getFont4(context));
            pay_button.setTypeface(Config.getInstance().getFont4(context));
            pay_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            get_button.setTypeface(Config.getInstance().getFont4(context));
        }
        topDesc.setTypeface(Config.getInstance().getFont1(context));
        topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
        if (LanguageUtil.isKO()) {
            title.setTypeface(Config.getInstance().getFont3(context));
            price.setTypeface(Config.getInstance().getFont3(context));
            pay_button.setTypeface(Config.getInstance().getFont2(context));
            pay_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            get_button.setTypeface(Config.getInstance().getFont2(context));
            // This is the only place tt gets a font: font3 for Korean, font4 otherwise.
            tt.setTypeface(Config.getInstance().getFont3(context));
        } else {
            title.setTypeface(Config.getInstance().getFont4(context));
            price.setTypeface(Config.getInstance().getFont4(context));
            tt.setTypeface(Config.getInstance().getFont4(context));
            pay_button.setTypeface(Config.getInstance().getFont4(context));
            pay_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            get_button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            get_button.setTypeface(Config.getInstance().getFont4(context));
        }

        AddButtonAnim(get_button);
        AddButtonAnim(pay_button);
        qrtqItemAdapter = new QRTQItemAdapter(dialog, context, tempData);
        grid.setAdapter(qrtqItemAdapter);

        get_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get((QRTQMenuInfoBean.ListBean) choseInfoBean);

            }
        });

        pay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game callback gets a null view. The dialog closes only when a callback is
                // set, so with no callback the tap does nothing.
                if (dialog.callGameCallBack != null) {
                    dialog.callGameCallBack.onClick(null);
                    dialog.dismiss();
                }
            }
        });

        // The left ListView exists only in portrait. In landscape portQRTQPopUpAdapter stays null,
        // and refreshData() and refreshTab() branch on that null.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            leftItem = view.findViewById(MResource.getIdByName(context, "id", "port_gm_store_left_button_group"));
            portQRTQPopUpAdapter = new PortQRTQPopUpAdapter(context, leftData);
            leftItem.setAdapter(portQRTQPopUpAdapter);
            portQRTQPopUpAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    refreshTab(position);
                }
            });
        }

        // The pay button is shown when the manifest value gm_show_pay is exactly "1", and hidden
        // for any other value.
        pay_button.setVisibility("1".equals(SuperUtil.getManifest("gm_show_pay"))?View.VISIBLE:View.GONE);
    }

    public void setLeftButtonController(leftButtonController leftButtonController) {
        this.leftButtonController = leftButtonController;
    }

    @Override
    protected void refreshData() {
        topDesc.setText(data.getRule_1());
        desc1.setText(data.getRule_2());
        price.setText(data.getMenu_info().getTotal_money() + "");
        // The tier list must not be empty, because get(0) throws on an empty list. Each refresh
        // resets the selection to tier 0.
        QRTQMenuInfoBean.ListBean bean = data.getMenu_info().getList().get(0);
        choseIndex = 0;
        choseInfoBean = bean;
        // showData() casts and reads choseInfoBean, so it is assigned before that call.
        choseInfoBean.setState(1);
        showData();
        initDayButton(data.getDay_gift_get() == 0);

        // dropdownController() builds a new arrayAdapter here, which refreshTab() then uses in
        // landscape.
        dropdownController(leftButtonController);
        if (portQRTQPopUpAdapter != null) {
            leftData.clear();
            leftData.addAll(data.getMenu_info().getList());
            portQRTQPopUpAdapter.notifyDataSetChanged();
        }
    }

    private void showData() {
        tempData.clear();
        QRTQMenuInfoBean.ListBean bean = (QRTQMenuInfoBean.ListBean) choseInfoBean;
        // The chosen bean's items replace the previous tier's gifts in the grid's backing list.
        tempData.addAll(bean.getItems());
        title.setText(bean.getTitle());
        qrtqItemAdapter.notifyDataSetChanged();

        // Example: a tier total of 500 renders as "( " + gm_ljcz2 + "500" in red + gm_ylq + ")".
        subtitle.setText(Html.fromHtml("( " + MResource.getStringById(context, "gm_ljcz2") + "<font color='#ff0000'>" + bean.getTotal_money() + "</font>" + MResource.getStringById(context, "gm_ylq") + ")"));

        // The claim button gets true only for an open tier (is_open 1) that is not yet claimed
        // (is_get not 1). An open, claimed tier shows gm_gmstoredialog_ylq. A tier that is not
        // open shows the one-key-get label with false.
        if (bean.getIs_open() == 1) {

            if (bean.getIs_get() == 1) {
                RefreshButton(get_button, false, "gm_gmstoredialog_ylq");
            } else {
                RefreshButton(get_button, true, "gm_gmstoredialog_onekey_get");
            }
        } else {
            RefreshButton(get_button, false, "gm_gmstoredialog_onekey_get");
        }
    }

    public void get(final QRTQMenuInfoBean.ListBean bean) {
        if (bean == null)
            return;
        // GMHelper.infor is set to null right before getInfo() is called for the ids.
        GMHelper.infor = null;
        String superUserId = GMHelper.getInfo().getSuper_user_id();
        String roleID = GMHelper.getInfo().getRole_id();
        final String id = bean.getId();
        // The request is sent only when the super user id, the tier id and the role id are all
        // non-empty and the role id is not "0". Otherwise a "参数错误" toast appears and the call
        // ends.
        if (TextUtils.isEmpty(superUserId) || TextUtils.isEmpty(id) || TextUtils.isEmpty(roleID) || "0".equals(roleID)) {
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The tier id fills both id arguments, with NewApi.QRLB_GET and 3.
        PayUtils.getProp(context, NewApi.QRLB_GET, id, id, 3, new GetPropListener() {
            @Override
            public void getPropSuccess(String json) {
                // Marking the bean claimed in memory and calling showData() switches the button to
                // the claimed label without a new fetch. reqRedPointData() and refreshRedpoint()
                // then update the dialog's red points and this controller's red points.
                bean.setIs_get(1);
                showData();
                gmStoreDialog.reqRedPointData();
                refreshRedpoint();
            }

            @Override
            public void getPropFail(String msg) {

            }
        });
    }

    @Override
    public void dropdownController(leftButtonController leftButtonController) {
        if (data == null || data.getMenu_info().getList() == null)
            return;
        // arrayAdapter is replaced before the super call so the base dropdown logic runs with this
        // new adapter. It is built on the bean list itself, so state changes made in refreshTab()
        // show through it.
        arrayAdapter = new QRTQPopUpAdapter(context, data.getMenu_info().getList(), gmStoreDialog.choseFunctionType);
        super.dropdownController(leftButtonController);
    }

    @Override
    protected void refreshTab(int position) {
        super.refreshTab(position);
        // Clearing the old bean before marking the new one keeps a re-tapped tier selected.
        // Marking first and then clearing would leave that bean at -1.
        choseInfoBean.setState(-1);
        choseInfoBean = data.getMenu_info().getList().get(position);
        choseInfoBean.setState(1);
        choseIndex = position;
        // Only one tier list is shown: the ListView adapter in portrait, or arrayAdapter
        // otherwise. That adapter exists only after dropdownController() has run with data.
        if (portQRTQPopUpAdapter != null) {
            portQRTQPopUpAdapter.notifyDataSetChanged();
        } else {
            arrayAdapter.notifyDataSetChanged();
        }
        showData();
    }

}
