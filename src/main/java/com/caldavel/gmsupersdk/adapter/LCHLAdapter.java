/*
 * Shows the tiers of one reward group. Each row shows the group title with the tier's total amount
 * and currency text, a horizontal strip of gift views and a claim button. The list comes from the
 * group bean, which is given in the constructor or replaced by setData. Button state follows
 * is_open and is_get via LCHLController.RefreshButton, and clicks are handed to LCHLController.get
 * with the tier and its position. Gift views are built by PropViewHolder, which adds each inflated
 * view to the row and opens the dialog popup on tap.
 */
package com.caldavel.gmsupersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavel.base.ImageFactory;
import com.caldavel.gmsupersdk.Controller.LCHLController;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.LCHLBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;

import java.util.List;

public class LCHLAdapter extends BaseAdapter {
    private Activity activity;
    private GMStoreDialog dialog;
    private Context context;
    /**
     * A null group bean leaves list null, so the adapter shows no rows and getView skips binding.
     */
    LCHLBean.MenuInfoBean.ListBeanX data;
    LCHLController lchlController;
    private List<LCHLBean.MenuInfoBean.ListBeanX.ListBean> list;

    public LCHLAdapter(GMStoreDialog dialog, Context context, LCHLBean.MenuInfoBean.ListBeanX data, LCHLController lchlController) {
        this.data = data;
        this.lchlController = lchlController;
        if (data != null) {
            list = data.getList();
        }
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.dialog = dialog;
    }

    /**
     * data must be non-null here. The adapter is not notified, so the caller has to call
     * notifyDataSetChanged to redraw.
     */
    public void setData(LCHLBean.MenuInfoBean.ListBeanX data) {
        this.data = data;
        list = data.getList();
    }

    @Override
    public int getCount() {
        // Null-safe, since list stays null when the constructor gets null data.
        return list == null ? 0 : list.size();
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
        ViewHolder viewHolder;
        // Typefaces, button animation and registration are applied only on inflation and carry
        // over when the view is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_lchl"), null);
            UIUtils.getInstance(context).register(convertView);
            viewHolder = new ViewHolder();

            viewHolder.title = convertView.findViewById(MResource.getIdByName(context, "id", "lchl_item_title"));
            viewHolder.llLeft = convertView.findViewById(MResource.getIdByName(context, "id", "lchl_item_ll1"));
            viewHolder.button = convertView.findViewById(MResource.getIdByName(context, "id", "lchl_pay_button"));
            // Korean uses font 1 for the title and font 2 for the button; other locales use font 4
            // for both.
            if (LanguageUtil.isKO()) {
                viewHolder.title.setTypeface(Config.getInstance().getFont1(context));
                viewHolder.button.setTypeface(Config.getInstance().getFont2(context));
                viewHolder.button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            } else {
                viewHolder.title.setTypeface(Config.getInstance().getFont4(context));
                viewHolder.button.setTypeface(Config.getInstance().getFont4(context));
                viewHolder.button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            }
            convertView.setTag(viewHolder);
            lchlController.AddButtonAnim(viewHolder.button);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            final LCHLBean.MenuInfoBean.ListBeanX.ListBean listBean = list.get(position);
            // For total_money 300 the title reads the group title, a space, 300, a space, then the
            // gm_y string.
            viewHolder.title.setText(data.getTitle() + " "
                    + listBean.getTotal_money() + " "
                    + context.getResources().getString(MResource.getIdByName(context, "string", "gm_y")));
            // setText(int) sets the text from a resource id; RefreshButton below is then given a
            // label key for the current state.
            viewHolder.button.setText(MResource.getIdByName(context, "string", "gm_resourcesstore_lq"));
            CreatePropItem(viewHolder, listBean);
            // Open and unclaimed is the only case that passes true. A claimed tier uses the
            // claimed label key, and a closed tier passes false with the claim label.
            if(listBean.getIs_open()==1){
                if(listBean.getIs_get() == 1){
                    lchlController.RefreshButton(viewHolder.button,false,"gm_gmstoredialog_ylq");
                }else{
                    lchlController.RefreshButton(viewHolder.button,true, "gm_resourcesstore_lq");
                }
            }else{
                lchlController.RefreshButton(viewHolder.button,false, "gm_resourcesstore_lq");
            }

            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Claiming and any refresh after it are left to the controller, which receives
                    // the bean and its position.
                    lchlController.get(listBean, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Items must be non-null. For three gifts, three views are inflated and appended in order.
     */
    private void CreatePropItem(ViewHolder viewHolder, LCHLBean.MenuInfoBean.ListBeanX.ListBean data) {
        List<GiftBean> Items = data.getItems();
        // Clearing first is needed because a recycled row still holds the previous tier's gift
        // views.
        viewHolder.llLeft.removeAllViews();
        int count = Items.size();
        for (int i = 0; i < count; i++) {
            new PropViewHolder(LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), null), context, viewHolder.llLeft, Items.get(i), dialog);
        }
    }

    /**
     * Wraps one gift view. The constructor attaches the view to the given LinearLayout, finds its
     * child views, fills them through refreshData and opens the popup on tap.
     */
    public static final class PropViewHolder {
        public TextView bg;
        public ImageView icon;
        public TextView num;
        public TextView name;
        public GiftBean giftBean;
        public GMStoreDialog gmStoreDialog;

        public PropViewHolder(View view, final Context context, LinearLayout content, GiftBean giftBean, GMStoreDialog gmStoreDialog) {
            UIUtils.getInstance().register(view);
            this.gmStoreDialog = gmStoreDialog;
            // The view is added before its layout params are read. Inflating with a null root
            // leaves them unset, and addView supplies the defaults that the copy constructor below
            // needs.
            content.addView(view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(view.getLayoutParams());
            // A start margin of 20 pixels separates each gift from the one before it.
            lp.setMarginStart(20);
            view.setLayoutParams(lp);
            bg = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_bg"));
            icon = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_icon"));
            num = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_num"));
            name = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_name"));
            refreshData(giftBean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the constructor argument captured here, not the field, so a later
                    // refreshData does not change what the popup shows.
                    if (giftBean != null) {
                        gmStoreDialog.showPopupwindow(view, giftBean.getName(), giftBean.getAmount() + "", giftBean.getDesc());
                    }
                }
            });
        }

        public void refreshData(GiftBean giftBean) {
            this.giftBean = giftBean;
            // A null gift shows an empty slot, with an enabled background, a cleared icon and
            // texts, and the count hidden. A gift disables the background and fills in the icon,
            // amount and full name.
            if (giftBean == null) {
                bg.setEnabled(true);
                icon.setImageDrawable(null);
                num.setText("");
                name.setText("");
                num.setVisibility(View.GONE);
            } else {
                bg.setEnabled(false);
                ImageFactory.loadImageView(icon.getContext(), giftBean.getIcon(), icon);
                num.setText(giftBean.getAmount() + "");
                name.setText(giftBean.getName());
                num.setVisibility(View.VISIBLE);
            }
        }

    }

    public static final class ViewHolder {
        /**
         * 标题
         */
        public TextView title;
        /**
         * 道具横向排列
         */
        public LinearLayout llLeft;
        /**
         * 领取按钮
         */
        public StrokeTextView button;
    }

    public void getOrderId(int postion, final TextView textView) {
    }


    private String formatString(String name, String count, String desc) {
        return "<h6><font size=\"3\" color=\"black\">" + name + "*" + count + "</font></h6>";
    }

}
