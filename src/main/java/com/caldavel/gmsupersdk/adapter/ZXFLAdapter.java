/*
 * Shows one row per online-time reward tier, each with a fixed title, the required minutes in red,
 * a strip of reward items and a claim button. getView inflates a row only when no recycled view is
 * given, sets fonts by language and starts the button animation, then keeps the child views in a
 * ViewHolder tag for reuse. Each bind rebuilds the reward strip through CreatePropItem, which
 * makes one PropViewHolder per pay rule and then sets the button state through the dialog's
 * controller. A button click passes the row bean to that controller, and a reward item click opens
 * the dialog's popup.
 */
package com.caldavel.gmsupersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavel.base.ImageFactory;
import com.caldavel.gmsupersdk.Controller.ZXFLController;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.ZXFLBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;

import java.util.List;

public class ZXFLAdapter extends BaseAdapter {

    /**
     * Backing rows, read directly by position in getView; must be non-null because getCount reads
     * its size.
     */
    private List<ZXFLBean.MenuInfoBean.ListBean> list;
    private GMStoreDialog dialog;
    private Context context;
    private Activity activity;
    /**
     * Used only to add the button animation when a row is first inflated; button clicks and state
     * go through dialog.getZxflController() instead.
     */
    private ZXFLController zxflController;

    public ZXFLAdapter(GMStoreDialog dialog, Context context, List<ZXFLBean.MenuInfoBean.ListBean> list, ZXFLController zxflController) {
        this.list = list;
        this.context = context;
        // The context must be an Activity or this cast throws ClassCastException; activity is
        // later read for the screen orientation.
        this.activity = (Activity) context;
        this.dialog = dialog;
        this.zxflController = zxflController;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up by item or id; getView reads the list directly.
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
            // Done only for a new row; fonts, the animation and UI registration below stay on the
            // view when it is recycled.
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_zxfl"), null);
            UIUtils.getInstance(context).register(convertView);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(MResource.getIdByName(context, "id", "zxfl_item_title"));
            holder.time = convertView.findViewById(MResource.getIdByName(context, "id", "zxfl_item_time"));
            holder.ll = convertView.findViewById(MResource.getIdByName(context, "id", "zxfl_item_ll1"));
            holder.button = convertView.findViewById(MResource.getIdByName(context, "id", "zxfl_pay_button"));
            // Korean uses font3 for the texts and font2 for the button text and stroke; every
            // other language uses font4 for all of them.
            if (LanguageUtil.isKO()) {
                holder.time.setTypeface(Config.getInstance().getFont3(context));
                holder.button.setStrokeTypeFace(Config.getInstance().getFont2(context));
                holder.button.setTypeface(Config.getInstance().getFont2(context));
                holder.title.setTypeface(Config.getInstance().getFont3(context));
            } else {
                holder.time.setTypeface(Config.getInstance().getFont4(context));
                holder.button.setStrokeTypeFace(Config.getInstance().getFont4(context));
                holder.button.setTypeface(Config.getInstance().getFont4(context));
                holder.title.setTypeface(Config.getInstance().getFont4(context));
            }

            convertView.setTag(holder);
            // Runs once per inflated button, so a recycled row does not get the animation added
            // again.
            zxflController.AddButtonAnim(holder.button);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Same string resource for every row; only the time and the rewards differ by position.
        holder.title.setText(context.getResources().getString(MResource.getIdByName(context, "string", "gm_ljzx2")));
        final ZXFLBean.MenuInfoBean.ListBean listBean = list.get(position);
        // For example, online_times 30 shows a red "30" followed by the gm_fz string.
        holder.time.setText(Html.fromHtml("<font color='#ff0000'>" + listBean.getOnline_times() + "</font>" + context.getResources().getString(MResource.getIdByName(context, "string", "gm_fz"))));
        CreatePropItem(holder, listBean);
        // Replaced on every bind so a recycled row sends the bean of its current position, not of
        // the one it first showed.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getZxflController().get(listBean);
            }
        });
        return convertView;
    }

    /**
     * Rebuilds the reward strip for one row and sets the claim button. isOpen becomes true at the
     * first rule with is_open 1 and is_get 0 and then stays true. For rules [claimed, open and
     * unclaimed, closed] it becomes true at index 1 and the button is enabled. With no rules, or
     * none matching, the button is disabled.
     */
    private void CreatePropItem(ViewHolder viewHolder, ZXFLBean.MenuInfoBean.ListBean listBean) {
        List<ZXFLBean.MenuInfoBean.ListBean.PayRulesBean> pay_rules = listBean.getPay_rules();
        // The strip may still hold items from the row this view showed before it was recycled.
        viewHolder.ll.removeAllViews();
        boolean isOpen = false;
        for (int i = 0; i < pay_rules.size(); i++) {
            boolean isLast = false;
            // Only the final rule hides its divider line.
            if (i == pay_rules.size() - 1) {
                isLast = true;
            }
            if (!isOpen) {

                if (pay_rules.get(i).getIs_open() == 1 && pay_rules.get(i).getIs_get() == 0) {
                    // 判断是否可领取
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            }
            // The PropViewHolder constructor adds the inflated view to the strip itself, so the
            // instance is not kept.
            new PropViewHolder(LayoutInflater.from(context).inflate
                    (MResource.getIdByName(context, "layout", "gm_item_zxfl_porp"), null)
                    , isLast, context, viewHolder.ll, pay_rules.get(i), dialog);
        }

        if (isOpen) {
            dialog.getZxflController().RefreshButton(viewHolder.button, true, "");
        } else {
            // Only portrait passes the grey color for the disabled button.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialog.getZxflController().RefreshButton(viewHolder.button, false, "", "#B7B4B8");
            } else {
                dialog.getZxflController().RefreshButton(viewHolder.button, false, "", "");
            }
        }
    }

    /**
     * Child views cached on each row view through its tag.
     */
    public final static class ViewHolder {
        public GridView gridView;
        public TextView title;
        public TextView time;
        public List<View> props;
        public LinearLayout ll;
        public StrokeTextView button;
    }

    /**
     * Fills one reward item view from a pay rule and attaches it to the given container.
     */
    public final static class PropViewHolder {

        public ImageView icon, fg;
        public TextView num, name;
        public ZXFLBean.MenuInfoBean.ListBean.PayRulesBean rule;
        public GMStoreDialog gmStoreDialog;

        public PropViewHolder(View view, boolean isLast, Context context, LinearLayout content, final ZXFLBean.MenuInfoBean.ListBean.PayRulesBean rule, final GMStoreDialog gmStoreDialog) {
            UIUtils.getInstance().register(view);
            this.gmStoreDialog = gmStoreDialog;
            // The view is attached before its children are looked up and filled.
            content.addView(view);
            icon = view.findViewById(MResource.getIdByName(context, "id", "gm_item_zxfl_porp_icon"));
            fg = view.findViewById(MResource.getIdByName(context, "id", "gm_item_zxfl_porp_fg"));
            num = view.findViewById(MResource.getIdByName(context, "id", "gm_item_zxfl_porp_num"));
            name = view.findViewById(MResource.getIdByName(context, "id", "gm_item_zxfl_porp_title"));
            TextView line = view.findViewById(MResource.getIdByName(context, "id", "line"));
            if (isLast) {
                line.setVisibility(View.GONE);
            }

            refreshData(rule);
            // Shows the gift name, amount as text and description; does nothing when the rule or
            // its items are null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rule != null && rule.getItems() != null) {
                        gmStoreDialog.showPopupwindow(v, rule.getItems().getName(), rule.getItems().getAmount() + "", rule.getItems().getDesc());
                    }
                }
            });
        }

        /**
         * rule must not be null, because getItems() is called on it without a check.
         */
        public void refreshData(ZXFLBean.MenuInfoBean.ListBean.PayRulesBean rule) {
            // Stores the rule, then shows the gift icon, amount and short name; with no gift the
            // icon and texts are cleared and the amount hidden.
            this.rule = rule;
            GiftBean gift = rule.getItems();
            if (gift == null) {
                icon.setImageDrawable(null);
                num.setText("");
                name.setText("");
                num.setVisibility(View.GONE);
            } else {
                ImageFactory.loadImageView(icon.getContext(), gift.getIcon(), icon);
                num.setText(gift.getAmount() + "");

                name.setText(gift.getOmitName());
                // The fg overlay is shown only when is_get is 1.
                fg.setVisibility(rule.getIs_get() == 1 ? View.VISIBLE : View.GONE);
                num.setVisibility(View.VISIBLE);
            }
        }
    }
}
