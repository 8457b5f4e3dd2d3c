/*
 * Fills a store panel from an XGLBBean: three rule texts and a title go to labels, and the menu
 * list feeds a grid through XGLBAdapter, with a fallback layout when that list is empty. The
 * constructor finds every view by resource name through MResource and picks fonts by language.
 * refreshData rebuilds the shared mData list in place and sets the day-button state. Each
 * countDownTime tick lets every item update its own time, then posts message 1001 so that
 * onMessage redraws the grid.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.XGLBAdapter;
import com.caldavel.gmsupersdk.bean.ne.XGLBBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;

import java.util.ArrayList;
import java.util.List;

public class XGLBController extends BaseController<XGLBBean>  {
    private TextView title;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private final LinearLayout nullLayout;
    private StrokeWhiteTextView topDesc;
    private GridView gridView;
    private XGLBAdapter xglbAdapter;

    /**
     * Shared by reference with xglbAdapter; it is cleared and refilled but never replaced, so the
     * adapter only needs notifyDataSetChanged to see new contents.
     */
    List<XGLBBean.MenuInfoBean.ListBean> mData = new ArrayList<>();

    public XGLBController(Context context, GMStoreDialog gmStoreDialog, FrameLayout content, ImageView dayButton) {
        // The base constructor must leave view set, since every lookup below reads from it.
        super(context, dayButton, gmStoreDialog, content, "gm_store_xglb", 7, "限购礼包", XGLBBean.class);
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "xglb_top_desc"));

        title = view.findViewById(MResource.getIdByName(context, "id", "xglb_title"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "xglb_desc1"));
        desc2 = view.findViewById(MResource.getIdByName(context, "id", "xglb_desc2"));
        desc3 = view.findViewById(MResource.getIdByName(context, "id", "xglb_desc3"));
        gridView = view.findViewById(MResource.getIdByName(context, "id", "xglb_grid"));
        nullLayout = view.findViewById(MResource.getIdByName(context, "id", "xglb_null_layout"));

        // Fill and stroke both get font1 so the outline matches the glyphs it surrounds.
        topDesc.setTypeface(Config.getInstance().getFont1(context));
        topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));

        // Korean picks font3 for the title and desc3; any other language gets font4 for both.
        if(LanguageUtil.isKO()){
            title.setTypeface(Config.getInstance().getFont3(context));
            desc3.setTypeface(Config.getInstance().getFont3(context));
        }else{
            title.setTypeface(Config.getInstance().getFont4(context));
            desc3.setTypeface(Config.getInstance().getFont4(context));
        }

        // Kept hidden until refreshData knows whether the list is empty.
        nullLayout.setVisibility(View.GONE);

        xglbAdapter = new XGLBAdapter(gmStoreDialog,context, mData, this);
        gridView.setAdapter(xglbAdapter);
    }

    @Override
    protected void refreshData() {
        // Clearing first keeps a second refresh from appending the same items again.
        mData.clear();

        topDesc.setText(data.getRule_1());
        desc1.setText(data.getRule_2());
        desc3.setText(data.getRule_3());
        title.setText(data.getTitle());

        // A day_gift_get of 0 passes true to initDayButton; any other value, such as 1, passes
        // false.
        if(data.getDay_gift_get() == 0){
            initDayButton(true);
        }else{
            initDayButton(false);
        }

        // Shown by default; with no menu_info, mData stays empty after the clear, so the else
        // branch leaves it visible.
        nullLayout.setVisibility(View.VISIBLE);
        if(data.getMenu_info()!=null) {
            mData.addAll(data.getMenu_info().getList());

            // For example three items hide the fallback layout, while an empty list shows it.
            nullLayout.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
            xglbAdapter.notifyDataSetChanged();
        }else{
            nullLayout.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onMessage(@NonNull Message msg) {
        super.onMessage(msg);

        // Redraws the grid so the times each item changed in countDownTime become visible.
        xglbAdapter.notifyDataSetChanged();

    }

    @Override
    public void countDownTime() {
        super.countDownTime();

        // Each item advances its own time first, then one message triggers a single redraw instead
        // of one per item.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).updateTime();
        }
        handler.sendEmptyMessage(1001);
    }

    @Override
    public void Show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
