/*
 * Controls a page with one titled entry: its title, text, time range, rule text and a grid of
 * props from JRFLBean. The constructor passes menu id 10 and JRFLBean.class to BaseController,
 * finds its views by resource name and picks fonts by language. refreshData copies the entry from
 * data into those views and into the list that backs the grid's adapter. It also sets the day
 * button from whether day_gift_get is 0.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.adapter.JRFLAdapter;
import com.caldavel.gmsupersdk.bean.ne.JRFLBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;

import java.util.ArrayList;
import java.util.List;

public class JRFLController extends BaseController<JRFLBean> {
    private ImageView topIcon;
    private TextView title;
    private TextView title1;
    private TextView title2;
    private TextView time;
    private GridView grid;

    private JRFLAdapter jrflAdapter;
    private StrokeWhiteTextView topDesc;

    /**
     * The same list object is given to JRFLAdapter, so refreshData clears and refills it in place
     * instead of assigning a new list.
     */
    List<JRFLBean.MenuInfoBean.ListBean.PropListBean> mData = new ArrayList<>();

    public JRFLController(Context context, GMStoreDialog gmStoreDialog, ViewGroup content, ImageView dayButton) {
        super(context, dayButton, gmStoreDialog, content, "gm_store_jrfl", 10, "节日活动", JRFLBean.class);

        topIcon = view.findViewById(MResource.getIdByName(context, "id", "jrfl_top_image"));
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "qrhl_top_desc"));
        title = view.findViewById(MResource.getIdByName(context, "id", "jrfl_title"));
        title1 = view.findViewById(MResource.getIdByName(context, "id", "jrfl_title1"));
        title2 = view.findViewById(MResource.getIdByName(context, "id", "jrfl_title2"));
        time = view.findViewById(MResource.getIdByName(context, "id", "jrfl_time"));
        grid = view.findViewById(MResource.getIdByName(context, "id", "jrfl_grid"));

        // Korean uses Font3 for the two subtitles, and other languages use Font4. title is
        // optional in the layout, so it is only styled when found.
        if (LanguageUtil.isKO()) {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            if (title != null) {
                title.setText(MResource.getStringById(context, "gm_jrfl"));
                title.setTypeface(Config.getInstance().getFont1(context));
            }
            jrflAdapter = new JRFLAdapter(gmStoreDialog, context, mData, this);
            title1.setTypeface(Config.getInstance().getFont3(context));
            title2.setTypeface(Config.getInstance().getFont3(context));
        } else {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            if (title != null) {
                title.setText(MResource.getStringById(context, "gm_jrfl"));
                title.setTypeface(Config.getInstance().getFont4(context));
            }
            jrflAdapter = new JRFLAdapter(gmStoreDialog, context, mData, this);
            title1.setTypeface(Config.getInstance().getFont4(context));
            title2.setTypeface(Config.getInstance().getFont4(context));
        }

        grid.setAdapter(jrflAdapter);
    }

    @Override
    protected void refreshData() {
        mData.clear();
        // menu_info holds a single entry here, not a list of entries.
        JRFLBean.MenuInfoBean.ListBean list = data.getMenu_info().getList();
        title1.setText(list.getTitle());
        title2.setText(list.getContents());
        // The "gm_hdsj" string followed by start and end joined by "-", for example prefix +
        // "A-B".
        time.setText(context.getResources().getString(MResource.getIdByName(context, "string", "gm_hdsj")) + list.getStart_time() + "-" + list.getEnd_time());
        mData.addAll(list.getProp_list());
        topDesc.setText(data.getRule_1());
        // The entry id is set before notifying, so redrawn grid cells see the new id.
        jrflAdapter.setGoodId(list.getId());
        jrflAdapter.notifyDataSetChanged();
        // true when day_gift_get is 0.
        initDayButton(data.getDay_gift_get() == 0);
    }
}
