/*
 * Fills the item grid inside one recharge tier row. Each cell shows a gift's thumbnail, amount and
 * short name, and a tap opens the store dialog's popup with the gift's full name, amount and
 * description. Cells are reused through ViewHolder and rebound for each position.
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
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class JRFLGridAdapter extends BaseAdapter {

    private Context context;
    private GMStoreDialog dialog;

    /**
     * The empty list is replaced by the constructor's argument, which must be non-null because
     * getCount reads its size.
     */
    private List<GiftBean> data = new ArrayList<GiftBean>();

    public JRFLGridAdapter(GMStoreDialog dialog, Context context, List<GiftBean> data) {
        this.data = data;
        this.context = context;
        this.dialog = dialog;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with parent but attachToRoot false applies the GridView's layout params
            // without adding the view to it here.
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_jrfl_porp"), parent, false);
            UIUtils.getInstance().register(convertView);
            viewHolder = new ViewHolder();
            viewHolder.propImg = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_icon"));
            viewHolder.propNumTv = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_num"));
            viewHolder.propName = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_name"));
            viewHolder.propBtn = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_bg"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The 0.5f factor is passed through to ImageFactory's thumbnail loader.
        ImageFactory.loadImageViewThumbnail(context, data.get(position).getIcon(), 0.5f, viewHolder.propImg);

        viewHolder.propNumTv.setText(data.get(position).getAmount() + "");
        viewHolder.propName.setText(data.get(position).getOmitName());
        // The background view is disabled on every bind, so each cell shows its disabled-state
        // look.
        viewHolder.propBtn.setEnabled(false);
        // Captured as final so the listener shows the gift of this binding even after the cell is
        // recycled.
        final GiftBean giftBean=data.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.showPopupwindow(view, giftBean.getName(), giftBean.getAmount() + "", giftBean.getDesc());
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        /**
         * 道具图片
         */
        public ImageView propImg;
        /**
         * 道具数量
         */
        public TextView propNumTv;
        /**
         * 道具名称
         */
        public TextView propName;
        /**
         * 道具背景
         */
        public TextView propBtn;

    }

}
