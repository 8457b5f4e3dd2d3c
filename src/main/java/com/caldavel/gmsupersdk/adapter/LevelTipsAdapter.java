/*
 * Shows a list of reward items, each held as a map, with an icon thumbnail, an amount and a name
 * on each row. Rows are inflated once and reused through ViewHolder.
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
import com.caldavel.gmsupersdk.util.MResource;

import java.util.List;
import java.util.Map;

public class LevelTipsAdapter extends BaseAdapter {
    private Context context;

    /**
     * Each map must hold non-null values under "icon", "amount" and "name", because getView calls
     * toString on each one. The list itself must be non-null for getCount.
     */
    private List<Map<String, Object>> list;

    public LevelTipsAdapter(Context context, List<Map<String, Object>> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // Passing parent with attachToRoot false applies the list's layout params without
            // attaching the row here.
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_dialog_level_item"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.propImg = convertView.findViewById(MResource.getIdByName(context, "id", "propImg"));
            viewHolder.propNum = convertView.findViewById(MResource.getIdByName(context, "id", "propNum"));
            viewHolder.propName = convertView.findViewById(MResource.getIdByName(context, "id", "propName"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon value is turned into a string and loaded as a thumbnail, with the 0.5f factor
        // passed to ImageFactory.
        ImageFactory.loadImageViewThumbnail(context,list.get(position).get("icon").toString(),0.5f,viewHolder.propImg);

        // The amount is shown through its toString, so an Integer 5 shows as "5".
        viewHolder.propNum.setText(list.get(position).get("amount").toString());
        viewHolder.propName.setText(list.get(position).get("name").toString());
        return convertView;
    }

    public final class ViewHolder {
        public ImageView propImg;
        public TextView propNum;
        public TextView propName;

    }
}
