/*
 * Lists time-limited gift packs, each row showing its name, expiry time, a claim button and one
 * small view per gift inside it. Before each redraw, packs whose lost_time is no longer positive
 * are removed from the shared list. A button tap passes the pack to getOrderId, which checks the
 * user and role data from GMHelper and asks PayUtils for an order. On success the pack is marked
 * as bought, the list is redrawn and the dialog's red-point data is refreshed. XGLBController
 * gives the button its animation and its text and state, and the dialog shows the popup for a
 * tapped gift.
 */
package com.caldavel.gmsupersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.base.ImageFactory;
import com.caldavel.gmsupersdk.Controller.XGLBController;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.XGLBBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.FastClickUtil;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.TimeFormatUtil;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.supersdk.common.listen.PayListen;

import java.util.List;

public class XGLBAdapter extends BaseAdapter {
    private List<XGLBBean.MenuInfoBean.ListBean> list;
    private Context context;
    private Activity activity;
    private GMStoreDialog dialog;
    private XGLBController xglbController;

    /**
     * The context must be an Activity because it is cast here, and the same Activity is used later
     * for toasts and for PayUtils.reqOrder.
     */
    public XGLBAdapter(GMStoreDialog dialog, Context context, List<XGLBBean.MenuInfoBean.ListBean> list, XGLBController xglbController) {
        this.list = list;
        this.context = context;
        this.xglbController = xglbController;
        this.activity = (Activity) context;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A pack whose lost_time is zero or less is removed from the shared list before the rows are
     * drawn again, so no row shows it and no position points past the end.
     */
    @Override
    public void notifyDataSetChanged() {
        // The loop runs from the end toward the start, so removing index i does not shift any
        // index the loop has yet to visit. Going forward would skip the item that follows each
        // removal.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getLost_time() <= 0) {
                list.remove(i);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each row is inflated once and then reused, so the fonts and the button animation are set
        // up only at inflation and not on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_xglb"), null);
            UIUtils.getInstance(context).register(view);
            holder = new ViewHolder();
            holder.title = view.findViewById(MResource.getIdByName(context, "id", "xglb_title"));
            holder.time = view.findViewById(MResource.getIdByName(context, "id", "xglb_time"));
            holder.llLeft = view.findViewById(MResource.getIdByName(context, "id", "xglb_item_ll1"));
            holder.button = view.findViewById(MResource.getIdByName(context, "id", "xglb_pay_button"));
            if (LanguageUtil.isKO()) {
                holder.title.setTypeface(Config.getInstance().getFont3(context));
                holder.button.setTypeface(Config.getInstance().getFont2(context));
                holder.button.setStrokeTypeFace(Config.getInstance().getFont2(context));
            } else {
                holder.title.setTypeface(Config.getInstance().getFont4(context));
                holder.button.setTypeface(Config.getInstance().getFont4(context));
                holder.button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            }
            // The animation is attached to the button only when the row is first built, so a
            // reused row keeps the one it already has.
            xglbController.AddButtonAnim(holder.button);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final XGLBBean.MenuInfoBean.ListBean listBean = list.get(i);

        holder.title.setText(listBean.getGood_name());
        // TimeFormatUtil turns lost_time into a year-month-day string. The value is always
        // positive here because notifyDataSetChanged removes the others.
        holder.time.setText(TimeFormatUtil.formatTimeYMD(listBean.getLost_time()));

        // An is_buy of 1 gives the button false and the key str_yilingqu; any other value gives
        // true and str_quzhifu. Setting it on every bind keeps a reused row from showing the
        // previous pack's state.
        if (listBean.getIs_buy() == 1) {
            xglbController.RefreshButton(holder.button, false, "str_yilingqu");
        } else {
            xglbController.RefreshButton(holder.button, true, "str_quzhifu");
        }

        CreatePropItem(holder, listBean);

        // A new listener is set on every bind, so a tap on a reused row acts on the pack that row
        // shows now and not on the one it showed before.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderId(listBean);
            }
        });


        return view;
    }

    private void CreatePropItem(ViewHolder viewHolder, XGLBBean.MenuInfoBean.ListBean listBean) {
        List<GiftBean> gifts = listBean.getItems();
        // The old gift views are removed first, because a reused row would otherwise keep the
        // previous pack's gifts and add the new ones after them.
        viewHolder.llLeft.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            new LCHLAdapter.PropViewHolder(LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), null), context, viewHolder.llLeft, gifts.get(i), dialog);
        }
    }

    public static final class ViewHolder {
        public TextView title;
        public TextView time;
        public LinearLayout llLeft;
        public StrokeTextView button;
    }


    public static final class PropViewHolder {
        public TextView bg;
        public ImageView icon;
        public TextView num;
        public TextView name;
        public GiftBean giftBean;
        public GMStoreDialog gmStoreDialog;

        /**
         * The view is added to llLeft before its layout params are read. LinearLayout.addView
         * assigns default params to a view that has none, and a view inflated with a null parent
         * has none, so reading them earlier would pass null to the LayoutParams copy constructor.
         */
        public PropViewHolder(View itemView, final Context context, LinearLayout llLeft, final GiftBean bean, final GMStoreDialog dialog) {
            UIUtils.getInstance().register(itemView);
            this.gmStoreDialog = dialog;
            llLeft.addView(itemView);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemView.getLayoutParams());
            // The start margin of 10 is in pixels and spaces each gift view from the one before
            // it.
            lp.setMarginStart(10);
            itemView.setLayoutParams(lp);
            bg = itemView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_bg"));
            icon = itemView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_icon"));
            num = itemView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_num"));
            name = itemView.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_name"));
            refreshData(bean);
            // The listener reads the giftBean field when the view is tapped, so after refreshData
            // the popup shows the current gift. A null gift shows nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (giftBean != null) {
                        gmStoreDialog.showPopupwindow(view, giftBean.getName(), giftBean.getAmount() + "", giftBean.getDesc());
                    }
                }
            });
        }

        public void refreshData(GiftBean bean) {
            this.giftBean = bean;
            // A null bean gives an empty slot: the background is enabled and the icon, the texts
            // and the amount are cleared, with the amount hidden. A real gift disables the
            // background and fills the slot in.
            if (bean == null) {
                bg.setEnabled(true);
                icon.setImageDrawable(null);
                num.setText("");
                name.setText("");
                num.setVisibility(View.GONE);
            } else {
                bg.setEnabled(false);
                ImageFactory.loadImageView(icon.getContext(), bean.getIcon(), icon);
                num.setText(bean.getAmount() + "");
                name.setText(bean.getOmitName());
                num.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * The order is requested only when the super user id, the role id and the goods id are all
     * non-empty. A role id of "0" counts as missing, so it gets the toast and no request.
     */
    public void getOrderId(final XGLBBean.MenuInfoBean.ListBean listBean) {
        GMHelper.infor = null;
        String superUserId = GMHelper.getInfo().getSuper_user_id();
        String role_id = GMHelper.getInfo().getRole_id();
        String goodsId = listBean.getGood_id();
        if (TextUtils.isEmpty(superUserId) || TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(role_id) || "0".equals(role_id)) {
            Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The goods id is passed twice, once as the goods id and once in a later argument,
        // together with the pack's name and money.
        PayUtils.reqOrder(activity, goodsId, 7, NewApi.XGLB_GET, goodsId, listBean.getGood_name(), listBean.getMoney(), new PayListen() {
            @Override
            public void pay_success(String order) {
                Log.e("zc", "支付上报成功" + order);

                // The bean's is_buy is updated and the rows are drawn again, so the claimed state
                // lands on the row that shows this pack now. Red-point data is refreshed afterwards.
                listBean.setIs_buy(1);
                notifyDataSetChanged();
                dialog.reqRedPointData();

            }

            @Override
            public void pay_defeat(String msg) {
                // Both failure callbacks reset FastClickUtil's stored time and log the message.
                // They leave the bean and the list as they are, so the button keeps its unbought
                // state.
                FastClickUtil.clearLastTime();
                Log.e("zc", "支付上报失败" + msg);
            }

            @Override
            public void defeat(String msg) {
                FastClickUtil.clearLastTime();
                Log.e("zc", "支付上报失败" + msg);
            }
        });

    }
}
