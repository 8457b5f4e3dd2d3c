/*
 * Fills a store panel from a ZXFLBean: rule texts, a header row built from horizontal_title, a
 * grid through ZXFLAdapter, and labels for online time and total money. refreshData copies the
 * text, rebuilds the header with refreshTab, refills the shared mData list and sets the day-button
 * state. get asks PayUtils.getProp for an item's tid and, on success, reloads this panel and the
 * dialog's red-point data.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.ZXFLAdapter;
import com.caldavel.gmsupersdk.bean.ne.ZXFLBean;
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

public class ZXFLController extends BaseController<ZXFLBean>  {
    private TextView title;
    private TextView desc1;
    private TextView desc2;
    private TextView price;
    private StrokeWhiteTextView topDesc;
    private GridView gridView;
    private ZXFLAdapter zxflAdapter;
    private TextView time;
    private List<ZXFLBean.MenuInfoBean.HorizontalTitleBean> horizontal_title;

    /**
     * Passed to zxflAdapter by reference and refilled in place, so notifyDataSetChanged is enough
     * to show new items.
     */
    List<ZXFLBean.MenuInfoBean.ListBean> mData = new ArrayList<>();
    private LinearLayout topLl;
    private TextView tt1;
    private TextView tt;

    public ZXFLController(Context context, GMStoreDialog gmStoreDialog, ViewGroup content, ImageView dayButton) {
        // The 8 passed here is the same number get later passes to PayUtils.getProp.
        super(context, dayButton, gmStoreDialog, content, "gm_store_zxfl", 8, "在线福利", ZXFLBean.class);

        topDesc = view.findViewById(MResource.getIdByName(context, "id", "zxfl_top_desc"));

        title = view.findViewById(MResource.getIdByName(context, "id", "zxfl_title"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "zxfl_desc1"));
        desc2 = view.findViewById(MResource.getIdByName(context, "id", "zxfl_desc2"));
        price = view.findViewById(MResource.getIdByName(context, "id", "zxfl_price1"));
        time = view.findViewById(MResource.getIdByName(context, "id", "zxfl_price"));
        // tt is bound to the id tt2 and tt1 to the id tt; both only receive font1 below.
        tt =  view.findViewById(MResource.getIdByName(context, "id", "tt2"));
        tt1 =  view.findViewById(MResource.getIdByName(context, "id", "tt"));

        topLl =  view.findViewById(MResource.getIdByName(context, "id", "zxfl_top_ll"));
        gridView = view.findViewById(MResource.getIdByName(context, "id", "zxfl_grid"));

        zxflAdapter = new ZXFLAdapter(gmStoreDialog, context, mData, this);

        topDesc.setTypeface(Config.getInstance().getFont1(context));
        topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
        tt.setTypeface(Config.getInstance().getFont1(context));
        tt1.setTypeface(Config.getInstance().getFont1(context));
        price.setTypeface(Config.getInstance().getFont1(context));
        time.setTypeface(Config.getInstance().getFont1(context));

        if(LanguageUtil.isKO()){
            title.setTypeface(Config.getInstance().getFont3(context));
        }else{
            title.setTypeface(Config.getInstance().getFont4(context));
        }
        gridView.setAdapter(zxflAdapter);
    }

    @Override
    protected void refreshData() {
        mData.clear();

        topDesc.setText(data.getRule_1());
        title.setText(data.getTitle());

        desc1.setText(data.getRule_2());

        // Stored in a field because refreshTab reads it, so it must be set before that call.
        horizontal_title = data.getMenu_info().getHorizontal_title();
        refreshTab();

        mData.addAll(data.getMenu_info().getList());
        zxflAdapter.notifyDataSetChanged();

        // online_times must parse as an integer or parseInt throws; integer division by 60 drops
        // the remainder, so "150" shows 2 followed by the gm_fz string.
        time.setText(Integer.parseInt(data.getMenu_info().getOnline_times()) / 60 + MResource.getStringById(context, "gm_fz"));
        price.setText(data.getMenu_info().getTotal_money() + MResource.getStringById(context, "gm_y"));


        // A day_gift_get of 0 passes true to initDayButton; any other value passes false.
        if(data.getDay_gift_get() == 0){
            initDayButton(true);
        }else{
            initDayButton(false);
        }
    }

    private void refreshTab() {
        // A null list leaves the previous header untouched; otherwise removeAllViews stops
        // repeated refreshes from stacking cells.
        if(horizontal_title != null){
            topLl.removeAllViews();
                // One leading cell from gm_item_zxfl_text_one comes before the titles; its text is
                // not set here.
                View topOne = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_zxfl_text_one"), null);
                UIUtils.getInstance().register(topOne);
                TextView textView2 = topOne.findViewById(MResource.getIdByName(context, "id", "text"));
                textView2.setTypeface(LanguageUtil.isKO()?Config.getInstance().getFont3(context):Config.getInstance().getFont4(context));
                topLl.addView(topOne);

            for (int i = 0; i <horizontal_title.size(); i++) {
                ZXFLBean.MenuInfoBean.HorizontalTitleBean titleBean = horizontal_title.get(i);
                View topText = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_zxfl_text"), null);

                UIUtils.getInstance().register(topText);
                TextView textView = topText.findViewById(MResource.getIdByName(context, "id", "gm_item_zxfl_text"));
                TextView line = topText.findViewById(MResource.getIdByName(context, "id", "line"));
                // Only the last cell hides its divider, so three titles give four children with
                // lines after the first two titles.
                if(i==horizontal_title.size()-1){
                    line.setVisibility(View.GONE);
                }
                textView.setTypeface(Config.getInstance().getFont4(context));
                // total_money must parse as an integer; 0 shows the title, while a value such as
                // "30" shows 30 followed by the gm_y string.
                if(Integer.parseInt(titleBean.getTotal_money())==0){
                    textView.setText(titleBean.getTitle());
                }else{

                    textView.setText(titleBean.getTotal_money()  + MResource.getStringById(context, "gm_y"));
                }
                topLl.addView(topText);
            }
        }
    }



    public void get(ZXFLBean.MenuInfoBean.ListBean item) {
        // A null item does nothing and sends no request.
        if(item!=null) {
            // The item's tid fills both id arguments, alongside the number 8.
            PayUtils.getProp(context, NewApi.ZXFL_GET, item.getTid(), item.getTid(), 8, new GetPropListener() {
                @Override
                public void getPropSuccess(String msg) {
                    // After a success the panel reloads and the dialog refreshes its red-point
                    // data; a failure changes nothing.
                    RequestData(false);

                    gmStoreDialog.reqRedPointData();
                }

                @Override
                public void getPropFail(String msg) {

                }
            });
        }
    }

}
