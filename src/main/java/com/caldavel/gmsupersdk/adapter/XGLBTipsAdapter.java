/*
 * Shows each GiftBean in a list as a gift view with icon, amount and name. The views are inflated
 * by resource name, registered with UIUtils and reused through a ViewHolder kept in the view's
 * tag. Every row is drawn with its background disabled.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.base.ImageFactory;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.List;

public class XGLBTipsAdapter extends BaseAdapter {

    private List<GiftBean> list;
    private Context context;

    /**
     * The list is kept by reference, so getCount and getView always read whatever the list holds
     * at the time of drawing.
     */
    public XGLBTipsAdapter(Context context, List<GiftBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row layout params made by that
            // parent without adding it yet, which the adapter view does on its own.
            view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), viewGroup, false);
            UIUtils.getInstance().register(view);
            holder = new ViewHolder();
            holder.bg = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_bg"));
            holder.icon = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_icon"));
            holder.num = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_num"));
            holder.name = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_name"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GiftBean bean = list.get(i);
        // The background is disabled on every bind, which is the same look the XGLB gift views use
        // for a slot that holds a gift.
        holder.bg.setEnabled(false);
        ImageFactory.loadImageView(context, bean.getIcon(), holder.icon);
        holder.num.setText(bean.getAmount() + "");
        // This list shows the full name, while the XGLB gift views show getOmitName.
        holder.name.setText(bean.getName());

        return view;
    }

    public final class ViewHolder {
        public TextView bg;
        public ImageView icon;
        public TextView num;
        public TextView name;
    }
}
