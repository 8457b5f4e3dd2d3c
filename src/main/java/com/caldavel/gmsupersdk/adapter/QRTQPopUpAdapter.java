package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.caldavel.gmsupersdk.bean.ne.QRTQMenuInfoBean;
import com.caldavel.gmsupersdk.constant.FunctionType;

import java.util.List;

public class QRTQPopUpAdapter extends PopupArrayAdapter<QRTQMenuInfoBean.ListBean> {

    public QRTQPopUpAdapter(Context context, List<QRTQMenuInfoBean.ListBean> objects, FunctionType type) {
        // Passes the FunctionType on to PopupArrayAdapter, where refreshView reads it back as
        // functionType.
        super(context, objects, type);
    }

    @Override
    protected void refreshView(ViewHolder holder, QRTQMenuInfoBean.ListBean qrtqMenuInfoBean) {
        super.refreshView(holder, qrtqMenuInfoBean);
        holder.textview_.setText(qrtqMenuInfoBean.getTitle());

        // State 1 disables the row's textview. The title colour depends on both the state and
        // whether this popup serves SuperDiscount, giving four possible colours.
        if (qrtqMenuInfoBean.getState() == 1) {
            holder.textview.setEnabled(false);
            if (functionType == FunctionType.SuperDiscount) {
                holder.textview_.setTextColor(Color.parseColor("#0F396B"));
            } else {
                holder.textview_.setTextColor(Color.parseColor("#55353d"));
            }

        } else {
            holder.textview.setEnabled(true);
            if (functionType == FunctionType.SuperDiscount) {
                holder.textview_.setTextColor(Color.parseColor("#7B9CAE"));
            } else {
                holder.textview_.setTextColor(Color.parseColor("#9d844e"));
            }
        }

        // is_open of 1 hides the isOpen marker. Any other value, including 0, shows it.
        holder.isOpen.setVisibility(qrtqMenuInfoBean.getIs_open() == 1 ? View.GONE : View.VISIBLE);


    }
}
