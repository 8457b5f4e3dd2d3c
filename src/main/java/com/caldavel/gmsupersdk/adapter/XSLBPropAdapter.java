/*
 * Shows a map of gifts as tappable tiles for SelectPropDialog. The constructor copies the map's
 * values into a list once, so tile order follows HashMap iteration, and later changes to the map
 * do not show until a new adapter is built. Each tile shows a half-size thumbnail, the amount and
 * the short name, and a tap hands that gift to the dialog's selectMark.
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
import com.caldavel.gmsupersdk.dialog.SelectPropDialog;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XSLBPropAdapter extends BaseAdapter {
    private List<GiftBean> data = new ArrayList<>();
    private HashMap<String, GiftBean> list;
    private Context context;
    private SelectPropDialog dialog;

    public XSLBPropAdapter(SelectPropDialog dialog, Context context, HashMap<String, GiftBean> list) {
        this.list = list;
        this.context = context;
        this.dialog = dialog;
        data.clear();

        for (Map.Entry<String, GiftBean> entry : list.entrySet()) {
            data.add(entry.getValue());
        }
    }

    @Override
    public int getCount() {
        return data.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), parent, false);
            holder = new ViewHolder();
            holder.propImg = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_icon"));
            holder.propNumTv = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_num"));
            holder.propName = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_name"));
            holder.propBtn = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_bg"));
            convertView.setTag(holder);
            UIUtils.getInstance().register(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageFactory.loadImageViewThumbnail(context, data.get(position).getIcon(), 0.5f, holder.propImg);
        holder.propNumTv.setText(data.get(position).getAmount() + "");
        holder.propName.setText(data.get(position).getOmitName());
        // Every tile has its background disabled, the same look XSLBAdapter gives a filled slot.
        holder.propBtn.setEnabled(false);

        // The listener is set again on each bind because a recycled view may have shown another
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.selectMark(data.get(position));
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        public ImageView propImg;
        public TextView propNumTv;
        public TextView propName;
        public TextView propBtn;
    }

}
