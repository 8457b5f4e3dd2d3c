/*
 * Binds popup list entries for ZZLB menu items on top of PopupArrayAdapter's own binding. Each
 * entry shows its title, a background enabled by state, a title color picked by state and function
 * type, and a marker tied to is_open.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.caldavel.gmsupersdk.bean.ne.ZZLBBean;
import com.caldavel.gmsupersdk.constant.FunctionType;

import java.util.List;

public class ZZLBPopUpAdapter extends PopupArrayAdapter<ZZLBBean.MenuInfoBean.ListBean> {
    public ZZLBPopUpAdapter(Context context, List<ZZLBBean.MenuInfoBean.ListBean> list, FunctionType functionType) {
        super(context, list, functionType);
    }

    @Override
    protected void refreshView(PopupArrayAdapter<ZZLBBean.MenuInfoBean.ListBean>.ViewHolder holder, ZZLBBean.MenuInfoBean.ListBean listBean) {
        // Runs the base binding first, so the settings below override any it sets.
        super.refreshView(holder, listBean);
        holder.title.setText(listBean.getTitle());
        // State 1 disables the background and uses the first color of each pair; SuperDiscount
        // uses one color pair and every other function type uses the other.
        if (listBean.getState() == 1) {
            holder.bg.setEnabled(false);
            if (functionType == FunctionType.SuperDiscount)
                holder.title.setTextColor(Color.parseColor("#0F396B"));
            else
                holder.title.setTextColor(Color.parseColor("#55353d"));
        } else {
            holder.bg.setEnabled(true);
            if (functionType == FunctionType.SuperDiscount)
                holder.title.setTextColor(Color.parseColor("#7B9CAE"));
            else
                holder.title.setTextColor(Color.parseColor("#9d844e"));
        }

        // The marker is hidden when is_open is 1 and shown for any other value.
        holder.isOpen.setVisibility(listBean.getIs_open() == 1 ? View.GONE : View.VISIBLE);
    }
}
