/*
 * Binds a list of cumulative-recharge reward tiers to rows, each showing a title laid out
 * vertically, the total recharge amount needed, a grid of reward items and a claim button. Rows
 * are inflated once and reused through ViewHolder, while text and state are rebound on every
 * getView. The button label and state come from is_open and is_get through
 * JRFLController.RefreshButton. A click calls get, which asks PayUtils.getProp to claim the tier;
 * on success it marks the tier claimed and refreshes the button and the controller's red point.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.Controller.JRFLController;
import com.caldavel.gmsupersdk.bean.ne.JRFLBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;

import java.util.List;

public class JRFLAdapter extends BaseAdapter {
    private GMStoreDialog dialog;
    private JRFLController jrflController;
    private Context context;
    /**
     * Sent with every claim request and stays empty until setGoodId is called, so it should be set
     * before the user can press a button.
     */
    private String goodId = "";
    /**
     * Held by reference; getCount reads its size on each call, so it must be non-null.
     */
    private List<JRFLBean.MenuInfoBean.ListBean.PropListBean> list;

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public JRFLAdapter(GMStoreDialog dialog, Context context, List<JRFLBean.MenuInfoBean.ListBean.PropListBean> list,JRFLController jrflController) {
        this.list = list;
        this.context = context;
        this.dialog = dialog;
        this.jrflController = jrflController;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is read straight from list in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are set up only when a new row is inflated. Typefaces, button animation and
        // UIUtils registration stay with the view and carry over when the row is recycled.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_jrfl"),  null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(MResource.getIdByName(context, "id", "gm_item_jrfl_title"));
            viewHolder.icon = convertView.findViewById(MResource.getIdByName(context, "id", "gm_item_jrfl_icon"));
            viewHolder.price = convertView.findViewById(MResource.getIdByName(context, "id", "gm_item_jrfl_price"));
            viewHolder.gridView = convertView.findViewById(MResource.getIdByName(context, "id", "gm_item_jrfl_grid"));
            viewHolder.button = convertView.findViewById(MResource.getIdByName(context, "id", "gm_item_jrfl_button"));
            // Korean uses font 3 for the text and font 2 for the stroked button; other locales use
            // font 4 throughout. Both the stroke typeface and the normal typeface are set, so the
            // outline and the fill use the same font.
            if (LanguageUtil.isKO()) {
                viewHolder.title.setTypeface(Config.getInstance().getFont3(context));
                viewHolder.price.setTypeface(Config.getInstance().getFont3(context));
                viewHolder.button.setStrokeTypeFace(Config.getInstance().getFont2(context));
                viewHolder.button.setTypeface(Config.getInstance().getFont2(context));
            } else {
                viewHolder.title.setTypeface(Config.getInstance().getFont4(context));
                viewHolder.price.setTypeface(Config.getInstance().getFont4(context));
                viewHolder.button.setStrokeTypeFace(Config.getInstance().getFont4(context));
                viewHolder.button.setTypeface(Config.getInstance().getFont4(context));
            }
            jrflController.AddButtonAnim(viewHolder.button);
            convertView.setTag(viewHolder);
            UIUtils.getInstance().register(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below claims the bean of this binding, not one
        // bound later after the row is recycled.
        final JRFLBean.MenuInfoBean.ListBean.PropListBean propListBean=list.get(position);
        viewHolder.title.setText(getTextHtoV(propListBean.getTitle()));
        // Korean builds the price from two string resources placed around the amount; otherwise
        // fixed text is used, e.g. total_money 100 gives "累计充值100元".
        if(LanguageUtil.isKO()){
            viewHolder.price.setText(context.getResources().getString(MResource.getIdByName(context, "string", "gm_ljcz2"))+ propListBean.getTotal_money() + context.getResources().getString(MResource.getIdByName(context, "string", "gm_y")));
        }else{
            viewHolder.price.setText("累计充值" + propListBean.getTotal_money() + "元");
        }
        // A new grid adapter is made on each bind because a recycled row may have shown another
        // tier's items.
        JRFLGridAdapter jrflGridAdapter=new JRFLGridAdapter(dialog,context,propListBean.getItems());
        viewHolder.gridView.setAdapter(jrflGridAdapter);
        jrflGridAdapter.notifyDataSetChanged();
        // There are three states. Open and claimed passes false with the claimed label key, open
        // and unclaimed is the only case that passes true, and a closed tier passes false with the
        // claim label.
        if(propListBean.getIs_open()==1){
            if(propListBean.getIs_get() == 1){
                jrflController.RefreshButton(viewHolder.button,false,"gm_gmstoredialog_ylq");
            }else{
                jrflController.RefreshButton(viewHolder.button,true, "gm_luck_lq");
            }
        }else{
            jrflController.RefreshButton(viewHolder.button,false, "gm_luck_lq");
        }
        // 领取
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get(propListBean, viewHolder.button);
            }
        });
        return convertView;
    }


    /**
     * Does nothing when listBean is null. The fixed argument 10 is passed unchanged to
     * PayUtils.getProp together with goodId and the tier id.
     */
    public void get(final JRFLBean.MenuInfoBean.ListBean.PropListBean listBean, final StrokeTextView button) {
        if (listBean != null) {
            PayUtils.getProp(context, NewApi.JRFL_GET, goodId, listBean.getId(), 10, new GetPropListener() {
                @Override
                public void getPropSuccess(String msg) {
                    // Setting is_get locally makes the next getView of this row take the claimed
                    // branch without reloading the data.
                    listBean.setIs_get(1);
                    jrflController.RefreshButton(button,false,"gm_gmstoredialog_ylq");
                    jrflController.refreshRedpoint();
                }

                @Override
                public void getPropFail(String msg) {
                }
            });
        }
    }

    public static final class ViewHolder {
        public List<View> props;
        /**
         * 标题
         */
        public TextView title;
        /**
         * 图标
         */
        public ImageView icon;
        /**
         * 累计充值金额
         */
        public TextView price;
        /**
         * 道具
         */
        public GridView gridView;
        /**
         * 领取
         */
        public StrokeTextView button;
    }


    /**
     * 在每个字符之间插入换行,使文字竖排显示
     */
    public String getTextHtoV(String strText) {
        // strText must be non-null. For "ABC" the loop gives "A\nB\nC", with no newline after the
        // last character, and an empty string returns "".
        String strResult = "", br = "\n";
        char[] chars = strText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            strResult += chars[i];
            if (i < chars.length - 1)
                strResult += br;
        }
        return strResult;
    }
}
