/*
 * Shows a list of GiftBean items, one row per gift, with name, icon, amount and description. Rows
 * are inflated by resource name through MResource, registered with UIUtils and reused through a
 * ViewHolder kept in the view's tag. The typeface is chosen once when a row is inflated, and every
 * later bind only replaces the text and the image.
 */
package com.caldavel.gmsupersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.base.ImageFactory;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.List;

public class QRTQItemAdapter extends BaseAdapter {
    /**
     * The list is read by position and not copied here, so changes the caller makes to it show
     * after the adapter is told to redraw.
     */
    private List<GiftBean> list;
    private Context context;
    private Activity activity;
    private GMStoreDialog dialog;

    /**
     * The context is cast to Activity, so it must be an Activity; any other Context throws
     * ClassCastException when the adapter is built.
     */
    public QRTQItemAdapter(GMStoreDialog dialog, Context context, List<GiftBean> list) {
        this.list = list;
        this.context = context;
        this.activity = (Activity) context;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so a null list fails here on the first layout pass.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable id is exposed; getView reads the list directly by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row can be reused, so one is inflated and its child views are
        // looked up once. A reused row gets its holder back from the tag and only has its content
        // replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_qrtq"), null);
            UIUtils.getInstance(context).register(view);
            holder = new ViewHolder();
            holder.title = view.findViewById(MResource.getIdByName(context, "id", "gm_store_qrtq_item_title"));
            holder.icon = view.findViewById(MResource.getIdByName(context, "id", "gm_store_qrtq_item_icon"));
            holder.nums = view.findViewById(MResource.getIdByName(context, "id", "gm_store_qrtq_item_num"));
            holder.desc = view.findViewById(MResource.getIdByName(context, "id", "gm_store_qrtq_item_desc"));
            // The title font depends on the language: Korean uses font 3 and every other language
            // uses font 4. This runs only at inflation, so it is not checked again for reused
            // rows.
            if (LanguageUtil.isKO()) {
                holder.title.setTypeface(Config.getInstance().getFont3(context));
            } else {
                holder.title.setTypeface(Config.getInstance().getFont4(context));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GiftBean bean = list.get(i);
        holder.title.setText(bean.getName());
        ImageFactory.loadImageView(activity, bean.getIcon(), holder.icon);
        // The amount is turned into text by string concatenation, so an amount of 5 shows as "5".
        holder.nums.setText(bean.getAmount() + "");
        holder.desc.setText(bean.getDesc());
        return view;
    }

    public static final class ViewHolder {
        public TextView title;
        public TextView nums;
        public TextView desc;
        public ImageView icon;
    }
}
