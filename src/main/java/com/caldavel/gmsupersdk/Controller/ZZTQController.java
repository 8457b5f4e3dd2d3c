/*
 * Drives a panel of purchasable entries. refreshData copies the base class's fetched ZZTQBean list
 * into mData, fills the description and notice texts, and binds each entry to a ZZTQItemController
 * that owns one child view already laid out inside the container ll. countDownTime passes each
 * tick on to the item controllers for the current entries. Each item counts its remaining seconds
 * down and posts the formatted text to its own Handler; when the count runs out, the entry is
 * marked open and its buttons change. Buying or claiming from an item goes through PayUtils and,
 * on a successful reply, makes the parent controller request its data again and the dialog request
 * its red-point data.
 */
package com.caldavel.gmsupersdk.Controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavel.base.BaseObj;
import com.caldavel.base.ImageFactory;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.ZZTQBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.NewResourcesStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.supersdk.common.listen.PayListen;

import java.util.ArrayList;
import java.util.List;

public class ZZTQController extends BaseZYGController<ZZTQBean> {

    /**
     * Copy of the current entry list, cleared and refilled on each refresh; its size limits which
     * item controllers countDownTime ticks.
     */
    private List<ZZTQBean.MenuInfoBean.ListBean> mData = new ArrayList<ZZTQBean.MenuInfoBean.ListBean>();

    /**
     * Only ever grows, and index i stays bound to the child view zztq_item_i, so after a shorter
     * refresh it can be longer than mData.
     */
    private List<ZZTQItemController> items = new ArrayList<>();

    private Activity activity;
    private LinearLayout ll;
    private TextView title;
    private TextView desc;

    public ZZTQController(ImageView box, TextView title, Activity activity, RelativeLayout view, NewResourcesStoreDialog storeDialog) {
        // The value 14 passed here is also sent with every order and claim request made by the
        // items.
        super(box, activity, storeDialog, view, "", 14, "赞助特权", ZZTQBean.class);
        this.activity = activity;
        this.title = title;
        // init looks up children of the view handed to the base constructor, so it can only run
        // after super has stored it.
        init();
    }

    private void init() {
        desc = view.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_desc"));
        ll = view.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_ll"));
        // The description uses font2 for Korean and font1 for every other language.
        if (LanguageUtil.isKO()) {
            desc.setTypeface(gmStoreDialog.font2);
        } else {
            desc.setTypeface(gmStoreDialog.font1);
        }
    }


    @Override
    public void countDownTime() {
        super.countDownTime();
        // The loop is bounded by mData rather than items, so hidden surplus controllers stop
        // counting; after any refresh items is at least as long as mData, so get(i) stays in
        // range.
        for (int i = 0; i < mData.size(); i++) {
            items.get(i).countDownTime();
        }
    }

    /**
     * Item controllers are reused by position. A new one is created only when the list grows past
     * those already built, so each index keeps its view across refreshes; those past the list are
     * hidden and no longer ticked.
     */
    @Override
    protected void refreshData() {
        mData.clear();
        mData.addAll(data.getMenu_info().getList());
        desc.setText(data.getRule_2());
        for (int i = 0; i < mData.size(); i++) {
            if (i + 1 > items.size()) {
                items.add(new ZZTQItemController(activity, ll, gmStoreDialog, i, mData.get(i), this));
            }
            // initData makes the row visible again, so each index below mData.size() ends up shown
            // and bound to its new entry.
            items.get(i).setVisibility(false);
            items.get(i).initData(mData.get(i));
        }
        for (int i = mData.size(); i < items.size(); i++) {
            items.get(i).setVisibility(false);
        }
        gmStoreDialog.gm_resources_notice.setText(data.getRule_1());
        // Passes true only when day_gift_get is 0.
        refreshDay(data.getDay_gift_get() == 0);
    }

    /**
     * Binds one entry to one existing row view, keeps that entry's countdown in seconds, and
     * switches the row between buy mode and claim mode.
     */
    public static class ZZTQItemController {
        private LinearLayout parentview;
        private View convertView;
        private Activity activity;
        private ZZTQBean.MenuInfoBean.ListBean data;
        /**
         * Seconds left before the entry opens; initData reloads it from free_times, and each
         * countDownTime tick lowers it by one until it reaches -1.
         */
        private int refreshTime = 0;

        public ImageView icon;
        public TextView title1;
        public TextView title2;

        public TextView desc2;
        public TextView desc1;
        public TextView time;

        public TextView leftButton;
        public TextView rightButton;
        private final TextView getButton;
        private ZZTQController zztqCont;
        private NewResourcesStoreDialog resourcesStoreDialog;


        public ZZTQItemController(Activity activity, LinearLayout parentview, NewResourcesStoreDialog resourcesStoreDialog, int index, ZZTQBean.MenuInfoBean.ListBean data, ZZTQController zztqCont) {
            this.activity = activity;
            this.parentview = parentview;
            this.data = data;
            this.zztqCont = zztqCont;
            this.resourcesStoreDialog = resourcesStoreDialog;
            // Rows are found by id rather than inflated, so the layout must already hold a
            // zztq_item_<index> child for every position that is used.
            convertView = parentview.findViewById(MResource.getIdByName(activity, "id", "zztq_item_" + index));
            // Stays hidden until initData binds an entry.
            convertView.setVisibility(View.GONE);
            icon = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_item_icon"));
            title1 = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_item_title1"));
            title2 = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_item_title2"));

            desc1 = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_chose_desc1"));
            desc2 = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_chose_desc2"));
            time = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_time"));

            leftButton = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_item_button_left"));
            rightButton = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_item_button_right"));
            getButton = convertView.findViewById(MResource.getIdByName(activity, "id", "gm_resource_zztq_item_button"));

            rightButton.setTypeface(resourcesStoreDialog.font1);
            leftButton.setTypeface(resourcesStoreDialog.font1);
            getButton.setTypeface(resourcesStoreDialog.font1);
            time.setTypeface(resourcesStoreDialog.font1);
            desc2.setTypeface(resourcesStoreDialog.font1);
            desc1.setTypeface(resourcesStoreDialog.font1);
            title2.setTypeface(resourcesStoreDialog.font1);
            title1.setTypeface(resourcesStoreDialog.font1);
            // For Korean, the buttons switch to font2 and the texts to font3, while time keeps
            // font1.
            if (LanguageUtil.isKO()) {
                rightButton.setTypeface(resourcesStoreDialog.font2);
                leftButton.setTypeface(resourcesStoreDialog.font2);
                getButton.setTypeface(resourcesStoreDialog.font2);
                desc2.setTypeface(Config.getInstance().getFont3(activity));
                desc1.setTypeface(Config.getInstance().getFont3(activity));
                title2.setTypeface(Config.getInstance().getFont3(activity));
                title1.setTypeface(Config.getInstance().getFont3(activity));
            }

            // The listeners read the field data when clicked, so after initData rebinds the row a
            // click acts on the newest entry, not the one passed to the constructor.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Pay(ZZTQItemController.this.data);
                }
            });
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Get(ZZTQItemController.this.data);
                }
            });
            // Only the left and claim buttons get the animation; rightButton has no click listener
            // at all.
            zztqCont.AddButtonAnim(leftButton);
            zztqCont.AddButtonAnim(getButton);
        }

        public void setVisibility(boolean flag) {
            convertView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        public void initData(ZZTQBean.MenuInfoBean.ListBean data) {
            setVisibility(true);
            this.data = data;
            ImageFactory.loadImageView(activity, data.getProp_img(), icon);
            title1.setText(data.getTitle());
            title2.setText(data.getRule_content());
            // desc1 lists the free items and desc2 the regular items, one "name * amount" per
            // line.
            desc1.setText(listToString(data.getFree_items()));
            desc2.setText(listToString(data.getItems()));
            if (LanguageUtil.isKO()) {
                // Korean prices get a literal won suffix; other languages take the suffix from the
                // gm_yjh string resource.
                leftButton.setText(data.getMoney()+"원");
            } else {
                leftButton.setText(data.getMoney()+MResource.getStringById(activity, "gm_yjh"));
            }
            // Each rebind restarts the countdown from the server value before the buttons are laid
            // out.
            refreshTime = data.getFree_times();
            refreshState();
        }

        private void refreshState() {
            // 已开放或已购买：只显示领取按钮
            if (data.getIs_open() == 1 || data.getIs_buy() == 1) {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                getButton.setVisibility(View.VISIBLE);
                // RefreshButton gets false when prop_get is 1 and true otherwise.
                if (data.getProp_get() == 1) {
                    zztqCont.RefreshButton(getButton, false, "");
                } else {
                    zztqCont.RefreshButton(getButton, true, "");
                }
            } else {
                getButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                // With no seconds left, only getButton is shown, as in the open case, but
                // RefreshButton is not called for it here.
                if (refreshTime == 0) {
                    getButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                } else {
                    // While the countdown runs, the time is shown and the left and right buttons
                    // are passed true and false.
                    time.setVisibility(View.VISIBLE);
                    zztqCont.RefreshButton(leftButton, true, "");
                    zztqCont.RefreshButton(rightButton, false, "");
                }
            }
        }

        protected void countDownTime() {
            // Once refreshTime has dropped to -1 no more messages are sent, so a finished entry
            // stays quiet until the next initData.
            if (refreshTime >= 0) {
                // Worked split: 90061 seconds gives day 1, hour 25 % 24 = 1, minute 1501 % 60 = 1
                // and second 1.
                int day = refreshTime / 60 / 60 / 24;
                int betweenHour = (refreshTime / 60 / 60) % 24;
                int betweenMin = (refreshTime / 60) % 60;
                int betweenSec = refreshTime % 60;
                refreshTime--;
                Message msg = Message.obtain();
                if (day > 0) {
                    // With one day or more, seconds are dropped, hours are skipped when zero and
                    // each part is zero-padded; 90061 becomes 01 day 01 hour 01 minute, using the
                    // str_day, str_shi and str_fen resources.
                    msg.obj = (day > 0 ? ((day < 10 ? "0" + day : day) + activity.getString(MResource.getIdByName(activity, "string", "str_day"))) : "") + (betweenHour > 0 ? ((betweenHour < 10 ? "0" + betweenHour : betweenHour) + activity.getString(MResource.getIdByName(activity, "string", "str_shi"))) : "") + (betweenMin < 10 ? "0" + betweenMin : betweenMin) + activity.getString(MResource.getIdByName(activity, "string", "str_fen"));
                } else {
                    // Under a day, hours are skipped when zero but minutes and seconds always
                    // appear; 3725 gives hour 1, minute 2, second 5, so the text is 01 str_shi 02
                    // str_fen 05 str_miao.
                    msg.obj = (betweenHour > 0 ? ((betweenHour < 10 ? "0" + betweenHour : betweenHour) + activity.getString(MResource.getIdByName(activity, "string", "str_shi"))) : "") + (betweenMin < 10 ? "0" + betweenMin : betweenMin) + activity.getString(MResource.getIdByName(activity, "string", "str_fen")) + (betweenSec < 10 ? "0" + betweenSec : betweenSec) + activity.getString(MResource.getIdByName(activity, "string", "str_miao"));
                }
                // When the decremented value reaches 0, the message marks the entry open instead
                // of updating the text.
                if (refreshTime == 0) {
                    // Starting at 1, the tick formats one second, decrements to 0 and sends 1011;
                    // starting at 0, it decrements to -1 and sends 1010 with a zero time text, so
                    // 1011 is never sent.
                    msg.what = 1011;
                } else {
                    msg.what = 1010;
                }
                handler.sendMessage(msg);
            }
        }

        /**
         * The no-argument Handler binds to the Looper of the thread that builds the item, so the
         * view updates in handleMessage run on that thread whichever thread ticks the countdown.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1011) {
                    // Setting is_open makes refreshState take its first branch, leaving only the
                    // claim button visible.
                    data.setIs_open(1);
                    refreshState();
                } else if (msg.what == 1010) {
                    time.setText(((String) msg.obj));
                }
            }
        };

        private void Pay(ZZTQBean.MenuInfoBean.ListBean listBean) {
            // 购买礼包请求支付接口
            if (listBean != null) {
                // Sends the entry id twice, the value 14, ORDER_INDEX, the title and the price as
                // a string.
                PayUtils.reqOrder(activity, listBean.getId(), 14, NewApi.ORDER_INDEX, listBean.getId(), listBean.getTitle(), listBean.getMoney() + "", new PayListen() {
                    @Override
                    public void pay_success(String order) {
                        // The reply is parsed as a BaseObj, and only a successful one triggers the
                        // reload and the red-point refresh; the failure callbacks leave the row as
                        // it is.
                        BaseObj obj = JsonFactory.getInstance().jsonToObject(order, BaseObj.class);
                        if (obj.isSuccess()) {
                            zztqCont.RequestData();
                            resourcesStoreDialog.reqRedPointData();
                        }
                    }

                    @Override
                    public void pay_defeat(String msg) {
                    }

                    @Override
                    public void defeat(String msg) {
                    }
                });
            }
        }

        private void Get(ZZTQBean.MenuInfoBean.ListBean listBean) {
            // 领取礼包
            if (listBean != null) {
                // Claims through the ZZTQ_GET endpoint with the entry id twice and 14, and handles
                // the reply the same way as Pay.
                PayUtils.getProp(activity, NewApi.ZZTQ_GET, listBean.getId(),listBean.getId(), 14, new GetPropListener() {
                    @Override
                    public void getPropSuccess(String msg) {
                        BaseObj baseObj = JsonFactory.getInstance().jsonToObject(msg, BaseObj.class);
                        if (baseObj.isSuccess()) {
                            zztqCont.RequestData();
                            resourcesStoreDialog.reqRedPointData();
                        }
                    }

                    @Override
                    public void getPropFail(String msg) {
                    }
                });
            }
        }

        /**
         * Joins the gifts as "name * amount" lines with no trailing newline, so [A x2, B x5] gives
         * "A * 2\nB * 5" and an empty list gives an empty string.
         */
        private String listToString(List<GiftBean> items) {
            StringBuffer sb = new StringBuffer();
            GiftBean giftBean;
            for (int i = 0; i < items.size(); i++) {
                giftBean = items.get(i);
                sb.append(giftBean.getName() + " * " + giftBean.getAmount());
                if (i < items.size() - 1) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
    }

}
