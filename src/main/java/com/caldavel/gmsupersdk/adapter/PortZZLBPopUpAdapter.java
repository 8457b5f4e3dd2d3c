/*
 * Lists ZZLB menu entries in a popup by reusing PopupArrayAdapter with the
 * "gm_store_left_item_button" layout and FunctionType.GMStore. It overrides refreshView to set
 * each entry's title and look.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.caldavel.gmsupersdk.bean.ne.ZZLBBean;
import com.caldavel.gmsupersdk.constant.FunctionType;

import java.util.List;

public class PortZZLBPopUpAdapter extends PopupArrayAdapter<ZZLBBean.MenuInfoBean.ListBean>{
    public PortZZLBPopUpAdapter(Context context,List<ZZLBBean.MenuInfoBean.ListBean> mData){
        super(context,mData, "gm_store_left_item_button",FunctionType.GMStore);
    }

    @Override
    protected void refreshView(ViewHolder holder, ZZLBBean.MenuInfoBean.ListBean listBean) {
        // The base binding runs first, so the values set below take precedence.
        super.refreshView(holder,listBean);
        holder.title.setText(listBean.getTitle());
        // State 1 disables the background and uses the darker title colour; any other state
        // enables it and uses the lighter one.
        if (listBean.getState() == 1) {
            holder.bg.setEnabled(false);
            holder.title.setTextColor(Color.parseColor("#55353d"));
        }else {
            holder.bg.setEnabled(true);
            holder.title.setTextColor(Color.parseColor("#9d844e"));
        }

        // The isOpen marker shows only when is_open is not 1.
        holder.isOpen.setVisibility(listBean.getIs_open() == 1 ? View.GONE :View. VISIBLE);
    }


}
