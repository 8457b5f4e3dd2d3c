/*
 * Fills a list of gift packs. Each row shows a title, the fixed gifts on the left, the optional
 * gifts or pick slots on the right, and a buy button. When a pack's is_all_fixed is "1", the right
 * side holds optional_num slots. Tapping a slot opens SelectPropDialog over the pack's pool of
 * unpicked gifts, and the pick moves from that pool into the pack's chosen map. Pick state lives
 * on each ListBean rather than on the recycled row, so getView rebuilds the gift views from it on
 * every bind. The button builds a remark from the goods id and the picked mids and asks PayUtils
 * for an order; on success it marks the pack bought and redraws the list.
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
import com.caldavel.gmsupersdk.Controller.XSLBController;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.XSLBData;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.dialog.SelectPropDialog;
import com.caldavel.gmsupersdk.util.FastClickUtil;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.supersdk.common.listen.PayListen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class XSLBAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;
    /**
     * Packs shown by the rows, one per position; the adapter writes is_buy and the pick maps back
     * into these beans.
     */
    private List<XSLBData.MenuInfoBean.ListBean> list;
    private GMStoreDialog dialog;
    private XSLBController xslbController;

    public XSLBAdapter(GMStoreDialog dialog, Context context, XSLBController xslbController, List<XSLBData.MenuInfoBean.ListBean> list) {
        this.list = list;
        this.context = context;
        // The context must be an Activity, or the cast throws ClassCastException.
        activity = (Activity) context;
        this.dialog = dialog;
        this.xslbController = xslbController;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Rows read their pack straight from list by position, so getItem and getItemId are not used
     * for lookup here.
     */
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

        final ViewHolder holder;
        // Only a freshly inflated row gets its fonts and button animation; these survive
        // recycling, and the holder is kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_xslb"), null);
            UIUtils.getInstance(context).register(convertView);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_title"));
            holder.llLeft = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_ll1"));
            holder.llRight = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_item_ll2"));
            holder.button = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_pay_button"));
            holder.title.setTypeface(Config.getInstance().getFont4(context));
            holder.button.setTypeface(Config.getInstance().getFont4(context));

            holder.button.setStrokeTypeFace(Config.getInstance().getFont4(context));
            convertView.setTag(holder);
            xslbController.AddButtonAnim(holder.button);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final XSLBData.MenuInfoBean.ListBean data = list.get(position);

        holder.title.setText(data.getGift_name());

        // A recycled holder may still hold another pack's gift views, so CreatePropItem clears
        // both sides before adding this pack's, and the listener loop below must run after it on
        // the new slot holders.
        CreatePropItem(holder, data);
        if (data.getIs_all_fixed().equals("1")) {
            // The pool is built once per pack, with every optional gift keyed "mid_type" (mid 101,
            // type 2 gives "101_2"). Without isSet, each redraw would refill the pool and undo
            // picks. Gifts with the same mid and type collapse into one entry.
            if (!data.isSet()) {
                data.getTempData().clear();
                for (int i = 0; i < data.getOptional_gift().size(); i++) {
                    GiftBean giftBean = data.getOptional_gift().get(i);
                    data.getTempData().put(giftBean.getMid() + "_" + giftBean.getType(), giftBean);
                }
                data.setSet(true);
            }

            for (int i = 0; i < holder.rightProps.size(); i++) {
                PropViewHolder propViewHolder = holder.rightProps.get(i);
                // Each slot gets a new listener on every bind because its holder was just created;
                // the giftBean it receives is the slot's current gift, or null when the slot is
                // empty.
                propViewHolder.setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void OnSelect(GiftBean giftBean) {
                        final SelectPropDialog selectPropDialog = new SelectPropDialog(context, data.getTempData(), new OnSelectListener() {
                            @Override
                            public void OnSelect(GiftBean chosen) {

                                HashMap<String, GiftBean> tempchose = data.getChoseTempData();
                                HashMap<String, GiftBean> temp = data.getTempData();

                                // Example: the slot holds "101_2" and the user picks "205_1". The
                                // pool loses 205_1 and gets 101_2 back, and the chosen map swaps
                                // 101_2 for 205_1, so each filled slot has one entry there.
                                String mmid = chosen.getMid() + "_" + chosen.getType();

                                if (temp.containsKey(mmid)) {
                                    temp.remove(mmid);
                                }
                                //将上一次选择的物品重新放回
                                if (giftBean != null) {
                                    String oldMMId = giftBean.getMid() + "_" + giftBean.getType();
                                    if (tempchose.containsKey(oldMMId)) {
                                        tempchose.remove(oldMMId);
                                    }
                                    temp.put(oldMMId, giftBean);
                                }

                                tempchose.put(mmid, chosen);

                                // Only this slot's view is redrawn. On the next full bind, slots
                                // are refilled from the chosen map in HashMap order, which need
                                // not match the order the user tapped.
                                propViewHolder.refreshData(chosen, true);
                            }
                        });
                        selectPropDialog.show();
                    }
                });
            }
        }

        // An is_buy of 0 means the pack can still be bought; any other value disables the button
        // and shows the claimed label in another colour.
        if (data.getIs_buy() == 0) {
            holder.button.setEnabled(true);
            holder.button.setText(MResource.getIdByName(activity, "string", "str_quzhifu"));
            holder.button.setDraw(true);
            holder.button.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gm_colorWhite")));
        } else {
            holder.button.setEnabled(false);
            holder.button.setText(MResource.getIdByName(activity, "string", "str_yilingqu"));
            // For Korean, a fixed literal replaces the resource label set just above.
            if (LanguageUtil.isKO()){
                holder.button.setText("수령됨");
            }
            holder.button.setDraw(false);

            holder.button.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gmColor_FF65502E")));
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When FastClickUtil.isClick reports a tap that came too soon, the tap is only
                // logged and no order is requested.
                if (FastClickUtil.isClick()) {
                    Log.e("zc","点击过快");
                } else {
                    getOrderId(holder, data);
                }
            }
        });


        return convertView;
    }

    /**
     * Checks the user, role and goods ids first; an empty value or a role id of "0" shows a toast
     * and stops without an order.
     */
    public void getOrderId(final ViewHolder viewHolder, final XSLBData.MenuInfoBean.ListBean listBean) {
        GMHelper.infor = null;
        String superUserId = GMHelper.getInfo().getSuper_user_id();
        String role_id = GMHelper.getInfo().getRole_id();
        String goodsId = listBean.getGood_id();
        if (TextUtils.isEmpty(superUserId) || TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(role_id) || "0".equals(role_id)) {
            Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The remark is the goods id alone, or for pick packs "|" followed by each slot's mid and
        // a "|". For example, goods "88" with mids 101 and 205 gives "88|101|205|".
        StringBuffer sb = new StringBuffer();
        sb.append(goodsId);
        if (listBean.getIs_all_fixed().equals("1")) {
            sb.append("|");

            // An empty slot aborts the whole order and shows a message chosen by the slot's index;
            // only the first four indexes have their own string.
            for (int i = 0; i < viewHolder.rightProps.size(); i++) {
                String msg = "";
                if (viewHolder.rightProps.get(i).giftBean == null) {
                    if (i == 0) {
                        msg = context.getResources().getString(MResource.getIdByName(context, "string", "str_qxzzx1"));
                    } else if (i == 1) {
                        msg = context.getResources().getString(MResource.getIdByName(context, "string", "str_qxzzx2"));

                    } else if (i == 2) {
                        msg = context.getResources().getString(MResource.getIdByName(context, "string", "str_qxzzx3"));

                    } else if (i == 3) {
                        msg = context.getResources().getString(MResource.getIdByName(context, "string", "str_qxzzx4"));

                    }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                sb.append(viewHolder.rightProps.get(i).giftBean.getMid() + "|");
            }
        }

        String remark = sb.toString();

        PayUtils.reqOrder(activity, goodsId, 2, NewApi.ORDER_INDEX, remark, listBean.getGift_name(), listBean.getGift_money(), new PayListen() {
            @Override
            public void pay_success(String order) {
                Log.e("zc", "支付上报成功" + order);
                // Setting is_buy and drawing the rows again disables the button of the row that
                // shows this pack now, with the claimed label of the current language.
                listBean.setIs_buy(1);
                notifyDataSetChanged();

                xslbController.refreshRedpoint();

            }

            @Override
            public void pay_defeat(String msg) {
                // Both failure callbacks reset FastClickUtil's last-click record so the user can
                // tap the button again at once.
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

    /**
     * Fixed gifts always become plain views on the left. On the right, pick packs get optional_num
     * slots and other packs get their optional gifts as plain views. Plain views show a details
     * popup on tap.
     */
    private void CreatePropItem(ViewHolder viewHolder, XSLBData.MenuInfoBean.ListBean listBean) {
        List<GiftBean> fixed_gift = listBean.getFixed_gift();
        List<GiftBean> optional_gift = listBean.getOptional_gift();

        viewHolder.leftProps.clear();
        viewHolder.rightProps.clear();
        viewHolder.llLeft.removeAllViews();
        viewHolder.llRight.removeAllViews();

        for (int i = 0; i < fixed_gift.size(); i++) {

            viewHolder.leftProps.add(new PropViewHolder(LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), null), context, viewHolder.llLeft, fixed_gift.get(i), false, dialog));
        }
        if (listBean.getIs_all_fixed().equals("1")) {
            // Picked gifts are copied in HashMap iteration order and fill the first slots. With
            // optional_num "3" and two picks, the row shows two filled slots and one empty one. A
            // non-numeric optional_num makes Integer.parseInt throw NumberFormatException.
            List<GiftBean> tempData = new ArrayList<>();
            Set<String> keySet = listBean.getChoseTempData().keySet();
            for (String key : keySet) {
                tempData.add(listBean.getChoseTempData().get(key));
            }

            for (int i = 0; i < Integer.parseInt(listBean.getOptional_num()); i++) {
                GiftBean giftBean = null;
                if (tempData.size() > i) {
                    giftBean = tempData.get(i);
                }
                viewHolder.rightProps.add(new PropViewHolder(LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), null), context, viewHolder.llRight, giftBean, true, dialog));

            }
        } else {
            for (int i = 0; i < optional_gift.size(); i++) {

                viewHolder.rightProps.add(new PropViewHolder(LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_xslb_porp"), null), context, viewHolder.llRight, optional_gift.get(i), false, dialog));
            }
        }
    }

    /**
     * Holds a row's views plus the gift holders of the pack it shows now; both gift lists are
     * replaced on every bind.
     */
    public static final class ViewHolder {
        public List<PropViewHolder> leftProps = new ArrayList<>();
        public List<PropViewHolder> rightProps = new ArrayList<>();
        public TextView title;
        public StrokeTextView button;
        public LinearLayout llLeft;
        public LinearLayout llRight;

    }

    /**
     * Wraps one gift view. With isZX true it is a pick slot that passes taps to onSelectListener;
     * otherwise a tap shows the gift's details popup.
     */
    public static final class PropViewHolder {
        public TextView bg;
        public ImageView icon;
        public TextView num;
        public TextView name;
        public String tempId; //当为可选择道具时的缓存id

        public boolean isZX = false;
        public GMStoreDialog gmStoreDialog;
        public OnSelectListener onSelectListener;
        public GiftBean giftBean;

        public PropViewHolder(View view, Context context, LinearLayout content, final GiftBean giftBean, boolean isZX, GMStoreDialog gmStoreDialog) {
            UIUtils.getInstance().register(view);
            this.isZX = isZX;
            this.gmStoreDialog = gmStoreDialog;
            // The view is inflated without a root, so it has no layout params until addView gives
            // it the container's defaults. The copy on the next line needs those params, so this
            // order must stay. The start margin of 20 is in pixels.
            content.addView(view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(view.getLayoutParams());
            lp.setMarginStart(20);
            view.setLayoutParams(lp);
            bg = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_bg"));
            icon = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_icon"));
            num = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_num"));
            name = view.findViewById(MResource.getIdByName(context, "id", "xslb_item_porp_name"));
            refreshData(giftBean, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A pick slot reports its current gift, which may be null. A plain view uses
                    // the gift it was built with, since plain views are never refreshed.
                    if (PropViewHolder.this.isZX) {
                        if (onSelectListener != null) {
                            onSelectListener.OnSelect(PropViewHolder.this.giftBean);
                        }
                    } else {
                        if (giftBean != null) {
                            gmStoreDialog.showPopupwindow(view, giftBean.getName(), giftBean.getAmount() + "", giftBean.getDesc());
                        }
                    }

                }
            });

            // A long press shows the current gift's details on either kind of view, and returning
            // true consumes the press.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (PropViewHolder.this.giftBean != null) {
                        gmStoreDialog.showPopupwindow(view, PropViewHolder.this.giftBean.getName(), PropViewHolder.this.giftBean.getAmount() + "", PropViewHolder.this.giftBean.getDesc());
                    }
                    return true;
                }
            });
        }

        public void setOnSelectListener(OnSelectListener onSelectListener) {
            this.onSelectListener = onSelectListener;
        }

        /**
         * A null gift shows an empty slot: background enabled, no icon, and the count hidden. A
         * gift disables the background, loads its icon, shows its amount and short name, and
         * records tempId as "mid_type".
         */
        public void refreshData(GiftBean giftBean, boolean flag) {
            this.giftBean = giftBean;
            if (giftBean == null) {
                bg.setEnabled(true);
                icon.setImageDrawable(null);
                num.setText("");
                name.setText("");
                num.setVisibility(View.GONE);
            } else {
                tempId = giftBean.getMid() + "_" + giftBean.getType();
                bg.setEnabled(false);
                ImageFactory.loadImageView(icon.getContext(), giftBean.getIcon(), icon);
                num.setText(giftBean.getAmount() + "");
                name.setText(giftBean.getOmitName());

                num.setVisibility(View.VISIBLE);
            }
        }

    }

    private String formatString(String name, String count, String desc) {

        return "<h6><font size=\"3\" color=\"black\">" + name + "*" + count + "</font></h6>" +
                "<font size=\"1\"color=\"black\">" + desc + "</font>";
    }

    /**
     * Slots use it to report their current gift, and SelectPropDialog uses it to report the gift
     * the user chose.
     */
    public interface OnSelectListener {
        public void OnSelect(GiftBean giftBean);
    }

}
