/*
 * Fills each row of a popup list for QRTQ menu entries on top of PopupArrayAdapter, which keeps
 * the entries and the FunctionType used here. Each entry sets the title, whether the row
 * background is enabled, one of four title colours and whether the isOpen marker shows.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.caldavel.gmsupersdk.bean.ne.QRTQMenuInfoBean;
import com.caldavel.gmsupersdk.constant.FunctionType;

import java.util.List;

public class QRTQPopUpAdapter extends PopupArrayAdapter<QRTQMenuInfoBean.ListBean> {

    /**
     * The FunctionType passed on is read back as functionType in refreshView to decide whether the
     * SuperDiscount colours apply.
     */
    public QRTQPopUpAdapter(Context context, List<QRTQMenuInfoBean.ListBean> objects, FunctionType type) {
        super(context, objects, type);
    }

    @Override
    protected void refreshView(ViewHolder holder, QRTQMenuInfoBean.ListBean listBean) {
        // The base class binds its own fields first, and the assignments below are made after it,
        // so they decide how the row looks.
        super.refreshView(holder, listBean);
        holder.title.setText(listBean.getTitle());

        // State 1 disables the row's background. The title colour depends on both the state and
        // whether this popup serves SuperDiscount, giving four possible colours.
        if (listBean.getState() == 1) {
            holder.bg.setEnabled(false);
            if (functionType == FunctionType.SuperDiscount) {
                holder.title.setTextColor(Color.parseColor("#0F396B"));
            } else {
                holder.title.setTextColor(Color.parseColor("#55353d"));
            }

        } else {
            holder.bg.setEnabled(true);
            if (functionType == FunctionType.SuperDiscount) {
                holder.title.setTextColor(Color.parseColor("#7B9CAE"));
            } else {
                holder.title.setTextColor(Color.parseColor("#9d844e"));
            }
        }

        // The isOpen view is hidden only when is_open equals 1; every other value leaves it
        // visible.
        holder.isOpen.setVisibility(listBean.getIs_open() == 1 ? View.GONE : View.VISIBLE);


    }
}
