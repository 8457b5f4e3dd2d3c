/*
 * Inflates a reward layout found by resource name, fills its grid through
 * ResourceRewardTipsAdapter, and wires a single button that dismisses the dialog.
 */
package com.caldavel.gmsupersdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.caldavel.gmsupersdk.adapter.ResourceRewardTipsAdapter;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.util.MResource;

import java.util.List;

/**
 * Shows the rewards just claimed (for example from the daily box) in a grid, with one button
 * that closes it.
 */
public class RsourceRewardTipsDialog extends Dialog {
    public RsourceRewardTipsDialog(Context context, List<GiftBean> gifts) {
        super(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_dialog_reward_tips"), null);
        setContentView(root);

        GridView grid = root.findViewById(MResource.getIdByName(context, "id", "gm_rt_grid"));
        // The adapter gets this dialog as well as the gift list and the cell layout name
        // "gm_resource_zyg_porp".
        grid.setAdapter(new ResourceRewardTipsAdapter(this, context, gifts, "gm_resource_zyg_porp"));
        root.findViewById(MResource.getIdByName(context, "id", "gm_rt_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the button's only action; no callback tells the caller.
                dismiss();
            }
        });
    }
}
