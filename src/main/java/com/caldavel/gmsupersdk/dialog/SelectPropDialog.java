package com.caldavel.gmsupersdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;

import com.caldavel.gmsupersdk.adapter.XSLBAdapter;
import com.caldavel.gmsupersdk.adapter.XSLBPropAdapter;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks one gift for an optional slot of an XSLB pack out of the pool still left. A tap on a cell
 * marks it (selectMark); the confirm button hands the marked gift to the listener and closes.
 * Confirm with nothing marked just closes.
 */
public class SelectPropDialog extends Dialog {
    private final XSLBAdapter.OnSelectListener listener;
    /**
     * The pool's gifts in the order XSLBPropAdapter shows them (the same map iteration order).
     */
    private final List<GiftBean> shown = new ArrayList<>();
    private final GridView grid;
    private GiftBean chosen;

    public SelectPropDialog(Context context, HashMap<String, GiftBean> pool, XSLBAdapter.OnSelectListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.addAll(pool.values());

        View root = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_select_prop"), null);
        grid = root.findViewById(MResource.getIdByName(context, "id", "gm_store_select_grid"));
        View confirm = root.findViewById(MResource.getIdByName(context, "id", "gm_store_select_confirm"));
        View close = root.findViewById(MResource.getIdByName(context, "id", "gm_store_select_close"));

        grid.setAdapter(new XSLBPropAdapter(this, context, pool));
        // Cells are recycled while scrolling, so the mark is put back on the right one.
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                markCells();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen != null && SelectPropDialog.this.listener != null) {
                    SelectPropDialog.this.listener.OnSelect(chosen);
                }
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        UIUtils.getInstance(context).register(root);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Marks giftBean as the choice: its cell gets a frame.
     */
    public void selectMark(GiftBean giftBean) {
        chosen = giftBean;
        markCells();
    }

    private void markCells() {
        int index = chosen == null ? -1 : shown.indexOf(chosen);
        int first = grid.getFirstVisiblePosition();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (first + i == index) {
                GradientDrawable frame = new GradientDrawable();
                frame.setColor(Color.TRANSPARENT);
                frame.setStroke(4, getContext().getResources().getColor(MResource.getIdByName(getContext(), "color", "gm_store_dlg_red")));
                cell.setForeground(frame);
            } else {
                cell.setForeground(null);
            }
        }
    }
}
