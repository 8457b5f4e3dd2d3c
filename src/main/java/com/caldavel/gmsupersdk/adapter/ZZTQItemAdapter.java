/*
 * Adapter whose rows come from one layout per list entry. getView inflates a row only when no
 * recycled view is given, looks up its icon, two titles, two descriptions, time and two buttons
 * once, and keeps them in a ViewHolder set as the view's tag. A recycled view gets its holder back
 * from the tag. The list gives the row count, and getView sets no content from its entries.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.List;

public class ZZTQItemAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount returns its size.
     */
    private List<String> list;
    private Context context;

    public ZZTQItemAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up by item or id through this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // view, which the list view does itself.
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_resource_zztq_item"), parent, false);
            // Registered only when first inflated, so recycled rows are not registered again.
            UIUtils.getInstance(context).register(convertView);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zztq_item_icon"));
            holder.title1 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zztq_item_title1"));
            holder.title2 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zztq_item_title2"));
            holder.desc1 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_desc1"));
            holder.desc2 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_desc2"));
            holder.time = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zztq_time"));
            holder.leftButton = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zztq_item_button_left"));
            holder.rightButton = convertView.findViewById(MResource.getIdByName(context, "id", "gm_resource_zztq_item_button_right"));

            // The tag carries the looked-up children, so a recycled view skips the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class ViewHolder {
        public ImageView icon;
        public TextView title1;
        public TextView title2;
        public TextView desc1;
        public TextView desc2;
        public TextView time;
        public Button leftButton, rightButton;
    }
}
