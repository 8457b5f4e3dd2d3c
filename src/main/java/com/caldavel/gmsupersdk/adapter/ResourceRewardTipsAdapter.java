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
import com.caldavel.gmsupersdk.dialog.RsourceRewardTipsDialog;
import com.caldavel.gmsupersdk.util.MResource;

import java.util.List;

/**
 * One cell per GiftBean (icon, name, amount) in the named layout, which holds the ids
 * gm_resource_zyg_porp_icon, gm_resource_zyg_porp_name and gm_resource_zyg_porp_num.
 * owner is the tips dialog showing the cells, or null when a page's grid uses the adapter.
 * The list is read as it is at each redraw, so a caller may refill it and call
 * notifyDataSetChanged; a null list shows nothing.
 */
public class ResourceRewardTipsAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftBean> gifts;
    private final String layoutName;

    public ResourceRewardTipsAdapter(RsourceRewardTipsDialog owner, Context context, List<GiftBean> gifts, String layoutName) {
        this.context = context;
        this.gifts = gifts;
        this.layoutName = layoutName;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public GiftBean getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", layoutName), parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zyg_porp_icon"));
            holder.name = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zyg_porp_name"));
            holder.num = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zyg_porp_num"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftBean bean = gifts.get(position);
        ImageFactory.loadImageView(context, bean.getIcon(), holder.icon);
        holder.name.setText(bean.getName());
        holder.num.setText(bean.getAmount() + "");
        return convertView;
    }

    private static final class ViewHolder {
        ImageView icon;
        TextView name;
        TextView num;
    }
}
