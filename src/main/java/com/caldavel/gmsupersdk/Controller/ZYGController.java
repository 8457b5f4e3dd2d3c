/*
 * Drives a store panel of up to four items: the user selects one, then either pays for it or
 * claims its rewards through PayUtils. initView binds the layout views and builds four
 * ItemController slots, and each slot's click is routed to refreshChoseItem. refreshData later
 * fills the slots from the loaded WXZYGBean and selects the first one. The selected ListBean
 * (choseBean) and its slot (choseItemController) are shared state, read by the button handlers, by
 * refButton and by onMessage. countDownTime formats the remaining seconds and sends them through
 * handler; onMessage then updates the time label or, at zero, marks the item open and switches the
 * buttons.
 */
package com.caldavel.gmsupersdk.Controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.base.BaseObj;
import com.caldavel.base.ImageFactory;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.adapter.ResourceRewardTipsAdapter;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.bean.ne.WXZYGBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.NewResourcesStoreDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.listener.NewResourceStoreItemListener;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.supersdk.common.listen.PayListen;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor passes WXZYGBean.class to the base together with the layout name and the number
 * 11; 11 is also passed to both the order request and the claim request.
 */
public class ZYGController extends BaseZYGController<WXZYGBean> {
    private TextView title;

    private TextView desc;
    private TextView getButton;
    private TextView rightButton;
    private TextView leftButton;
    private TextView time;
    private GridView grid1;
    private GridView grid2;

    private ImageView choseItemIcon;
    private TextView choseItemTitle;
    private TextView choseItemDesc;
    private TextView choseItemDesc2;

    /**
     * Stays null until the first selection; Pay and Get check for null, but refButton and
     * onMessage dereference it directly.
     */
    private WXZYGBean.MenuInfoBean.ListBean choseBean = null;
    /**
     * Slot of the current selection; refreshChoseItem clears it before replacing it, so only one
     * slot's background is disabled at a time.
     */
    private ItemController choseItemController = null;
    private ResourceRewardTipsAdapter gridAdapter1;
    private ResourceRewardTipsAdapter gridAdapter2;

    /**
     * The adapters are built over these exact list instances, so refreshChoseItem clears and
     * refills them in place rather than assigning new lists.
     */
    private List<GiftBean> grid1Data = new ArrayList<>();
    private List<GiftBean> grid2Data = new ArrayList<>();
    /**
     * Seconds left, taken from the selected item's free_times; 0 means the right button is offered
     * without the timer, and once it drops below 0 countDownTime() sends nothing.
     */
    private int countDownTime = 0;

    /**
     * The title view is supplied by the caller rather than looked up in the layout; initView runs
     * after super, which it needs because it uses view, context and gmStoreDialog.
     */
    public ZYGController(ImageView box, TextView title, Activity context, RelativeLayout view, NewResourcesStoreDialog gmStoreDialog) {
        super(box, context, gmStoreDialog, view, "gm_resource_layout_zyg", 11, "资源阁", WXZYGBean.class);
        this.title = title;
        initView();
    }


    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor calls initView.
     */
    private List<ItemController> itemList = new ArrayList<>();

    public void initView() {

        choseItemTitle = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_title"));
        choseItemIcon = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_icon"));
        choseItemDesc = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_desc"));
        choseItemDesc2 = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_desc2"));


        leftButton = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_button_left"));
        rightButton = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_button_right"));
        getButton = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_button_oneKey"));
        time = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_zyg_time"));
        desc = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_zyg_desc"));
        // Grids and adapters exist only in portrait; in landscape they stay null, so every later
        // use sits behind the same orientation check, and the orientation must not differ from the
        // one seen here.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            grid1 = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_zyg_grid1"));
            grid2 = view.findViewById(MResource.getIdByName(context, "id", "gm_resource_chose_zyg_grid2"));
            gridAdapter1 = new ResourceRewardTipsAdapter(null, context, grid1Data, "gm_resource_zyg_porp");
            gridAdapter2 = new ResourceRewardTipsAdapter(null, context, grid2Data, "gm_resource_zyg_porp");
            grid1.setAdapter(gridAdapter1);
            grid2.setAdapter(gridAdapter2);
        }
        choseItemTitle.setTypeface(gmStoreDialog.font1);
        desc.setTypeface(gmStoreDialog.font1);
        time.setTypeface(gmStoreDialog.font1);
        // On Korean locales the three buttons use the second font from Config instead of the
        // dialog's font1.
        if (LanguageUtil.isKorea()) {
            leftButton.setTypeface(Config.getInstance().getFont2(context));
            rightButton.setTypeface(Config.getInstance().getFont2(context));
            getButton.setTypeface(Config.getInstance().getFont2(context));
        } else {
            leftButton.setTypeface(gmStoreDialog.font1);
            rightButton.setTypeface(gmStoreDialog.font1);
            getButton.setTypeface(gmStoreDialog.font1);
        }
        // Cleared so that a repeated initView call still leaves exactly four slots; refreshData
        // indexes them by position.
        itemList.clear();
        AddButtonAnim(leftButton);
        AddButtonAnim(rightButton);
        AddButtonAnim(getButton);

        // Slots 1 to 4 match the layout ids item_1 to item_4, and their click listener forwards to
        // refreshChoseItem.
        for (int i = 1; i <= 4; i++) {
            ItemController itemController = new ItemController((Activity) context, i, view.findViewById(MResource.getIdByName(context, "id", "item_" + i)), gmStoreDialog, new NewResourceStoreItemListener() {
                @Override
                public void itemClick(ItemController contentView, WXZYGBean.MenuInfoBean.ListBean itemBean) {
                    refreshChoseItem(contentView, itemBean);
                }
            });
            itemList.add(itemController);
        }
        // The left button pays for the selection, while the one-key and right buttons both call
        // Get on it.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pay(choseBean);
            }
        });
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Get(choseBean);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Get(choseBean);
            }
        });

    }

    /**
     * Reached through ItemController.chose, which calls the listener before marking its own slot
     * chosen, so clearing the old slot here cannot undo the new one.
     */
    private void refreshChoseItem(ItemController contentView, final WXZYGBean.MenuInfoBean.ListBean itemBean) {
        choseBean = itemBean;
        if (choseItemController != null) {
            choseItemController.clearChose();
        }
        choseItemController = contentView;
        // With a money value of 3300, Korean shows "3300원"; other locales show "3300 " followed by
        // the gm_yjh string.
        if (LanguageUtil.isKO()) {
            leftButton.setText(choseBean.getMoney() + "원");
        } else {
            leftButton.setText(choseBean.getMoney() + " " + MResource.getStringById(context, "gm_yjh"));
        }
        // Must be set before refButton, which decides between the timer and the immediate right
        // button by testing this value against 0.
        countDownTime = itemBean.getFree_times();
        desc.setText(itemBean.getRule_content());
        refButton();
        // Portrait: free_items fill the first grid and items the second; the lists are cleared
        // first, so a null source leaves that grid empty.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            grid1Data.clear();
            if (itemBean.getFree_items() != null) {
                grid1Data.addAll(itemBean.getFree_items());
            }

            grid2Data.clear();
            if (itemBean.getItems() != null) {
                grid2Data.addAll(itemBean.getItems());
            }
            gridAdapter1.notifyDataSetChanged();
            gridAdapter2.notifyDataSetChanged();
        } else {
            // Landscape: a null list leaves the text from the previous selection in place, because
            // nothing is cleared here.
            if (itemBean.getFree_items() != null) {
                choseItemDesc.setText(listToString(itemBean.getFree_items()));
            }
            if (itemBean.getItems() != null) {
                choseItemDesc2.setText(listToString(itemBean.getItems()));
            }

            choseItemTitle.setText(choseBean.getTitle());
            ImageFactory.loadImageView(context, choseBean.getProp_img(), choseItemIcon);
        }

    }

    /**
     * Builds one "name * amount" line per gift with no trailing newline; for example, gifts (Gold,
     * 5) and (Gem, 2) give "Gold * 5\nGem * 2", and an empty list gives "".
     */
    private String listToString(List<GiftBean> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            GiftBean giftBean = list.get(i);
            sb.append(giftBean.getName() + " * " + giftBean.getAmount());
            if (i < list.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Three states: bought or opened shows only the one-key button; otherwise, with the timer at
     * 0, only the right button shows; with time left, the left button, the right button and the
     * time label show.
     */
    private void refButton() {
        if (choseBean.getIs_buy() == 1 || choseBean.getIs_open() == 1) {
            getButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            // Passes true while the prop has not been collected (prop_get != 1) and false once it
            // has.
            RefreshButton(getButton, choseBean.getProp_get() != 1, "");
        } else {
            getButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            // A selection whose free_times is 0 skips the timer and goes straight to the timeEnd
            // layout.
            if (countDownTime == 0) {
                timeEnd();
            } else {
                leftButton.setVisibility(View.VISIBLE);
                RefreshButton(rightButton, false, "");
                time.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shared by refButton (timer already 0) and onMessage code 1011 (timer just ran out): it hides
     * the pay button and the label and refreshes the right button with true.
     */
    public void timeEnd() {
        leftButton.setVisibility(View.GONE);
        RefreshButton(rightButton, true, "");
        time.setVisibility(View.GONE);
    }

    /**
     * One of the four item tiles; all view ids are derived from the slot number, e.g. slot 2 uses
     * item_2_logo, item_2_bg, item_2_icon, item_2_title and item_2_price.
     */
    public static class ItemController {
        private final ImageView itemLogo;
        private final TextView itemBg;
        private final ImageView itemIcon;
        private final StrokeTextView itemPrice;

        /**
         * Prevents a click on the already selected tile from repeating the selection.
         */
        private boolean isChose = false;
        private WXZYGBean.MenuInfoBean.ListBean itemBean;
        private Activity activity;
        private int slot;
        private View contentView;
        private NewResourceStoreItemListener storeItemListener;
        private NewResourcesStoreDialog storeDialog;

        public ItemController(Activity activity, int slot, View contentView, NewResourcesStoreDialog storeDialog, NewResourceStoreItemListener storeItemListener) {
            this.activity = activity;
            this.contentView = contentView;
            this.storeDialog = storeDialog;
            this.storeItemListener = storeItemListener;
            this.slot = slot;

            itemLogo = contentView.findViewById(MResource.getIdByName(activity, "id", "item_" + slot + "_logo"));
            itemBg = contentView.findViewById(MResource.getIdByName(activity, "id", "item_" + slot + "_bg"));
            itemIcon = contentView.findViewById(MResource.getIdByName(activity, "id", "item_" + slot + "_icon"));
            // Only one of itemTitle and itemTitle2 is bound, chosen by orientation, so initData
            // null-checks both.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemTitle2 = contentView.findViewById(MResource.getIdByName(activity, "id", "item_" + slot + "_title"));
                itemTitle2.setTypeface(storeDialog.font1);
                itemTitle2.setStrokeTypeFace(storeDialog.font1);
            } else {
                itemTitle = contentView.findViewById(MResource.getIdByName(activity, "id", "item_" + slot + "_title"));
                itemTitle.setTypeface(storeDialog.font1);
            }
            itemPrice = contentView.findViewById(MResource.getIdByName(activity, "id", "item_" + slot + "_price"));
            itemLogo.setVisibility(View.GONE);

            itemPrice.setTypeface(storeDialog.font2);
            itemPrice.setStrokeTypeFace(storeDialog.font2);
            itemPrice.setStrokeWidth(3);
            // A tile stays invisible until initData gives it an entry, so slots beyond the data
            // list never show.
            this.contentView.setVisibility(View.INVISIBLE);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isChose) {
                        chose();
                    }
                }
            });
        }

        /**
         * The logo marks an item that is open but whose prop has not been collected (is_open 1,
         * prop_get 0).
         */
        public void refreshLogo() {
            if (itemBean.getIs_open() == 1 && itemBean.getProp_get() == 0) {
                itemLogo.setVisibility(View.VISIBLE);
            } else {
                itemLogo.setVisibility(View.GONE);
            }
        }

        private TextView itemTitle;
        private StrokeTextView itemTitle2;


        /**
         * Must run before refreshLogo or chose, both of which read itemBean.
         */
        public void initData(WXZYGBean.MenuInfoBean.ListBean itemBean) {
            this.itemBean = itemBean;
            contentView.setVisibility(View.VISIBLE);
            ImageFactory.loadImageView(activity, itemBean.getProp_img(), itemIcon);
            if (itemTitle != null) {
                itemTitle.setText(itemBean.getTitle());
            }
            if (itemTitle2 != null) {
                itemTitle2.setText(itemBean.getTitle());
            }
            itemPrice.setText(itemBean.getMoney() + MResource.getStringById(activity, "gm_y"));
            refreshLogo();
        }

        /**
         * The listener runs first, so when refreshData reselects an already chosen tile, its
         * clearChose happens before the background is disabled again and the tile ends up chosen.
         */
        public void chose() {
            storeItemListener.itemClick(this, itemBean);
            itemBg.setEnabled(false);
            isChose = true;
        }

        public void clearChose() {
            itemBg.setEnabled(true);
            isChose = false;
        }
    }


    /**
     * Code 1010 carries a formatted time string; code 1011 means the countdown hit zero, and the
     * item selected at that moment is marked open.
     */
    @Override
    public void onMessage(@NonNull Message msg) {
        super.onMessage(msg);
        if (msg.what == 1011) {
            choseBean.setIs_open(1);
            timeEnd();
        } else if (msg.what == 1010) {
            time.setText((String) msg.obj);
        }
    }

    /**
     * Example: 3725 seconds gives day 0, hour 1, minute 2, second 5, so hour, minute and second
     * each take their str_ string; 90061 gives day 1, hour 1, minute 1, second 1, and with days
     * present the seconds are left out. An hour of 0 is omitted, and the other parts are
     * zero-padded to two digits.
     */
    @Override
    public void countDownTime() {
        super.countDownTime();
        if (countDownTime >= 0) {
            int day = countDownTime / 60 / 60 / 24;
            int betweenHour = countDownTime / 60 / 60 % 24;
            int betweenMin = countDownTime / 60 % 60;
            int betweenSec = countDownTime % 60;
            // The decrement happens before choosing the code, so at a start value of 1 the 1011
            // message goes out and the label is hidden; at 0 one more call sends 1010 and leaves
            // the counter at -1.
            countDownTime--;
            Message msg = Message.obtain();
            if (day > 0) {
                msg.obj = (day <= 0 ? "" : (day < 10 ? ("0" + day) : ("" + day)) + context.getString(MResource.getIdByName(context, "string", "str_day")))
                        + (betweenHour <= 0 ? "" : (betweenHour < 10 ? ("0" + betweenHour) : ("" + betweenHour)) + context.getString(MResource.getIdByName(context, "string", "str_shi")))
                        + (betweenMin < 10 ? ("0" + betweenMin) : ("" + betweenMin)) + context.getString(MResource.getIdByName(context, "string", "str_fen"));
            } else {
                msg.obj = (betweenHour <= 0 ? "" : (betweenHour < 10 ? ("0" + betweenHour) : ("" + betweenHour)) + context.getString(MResource.getIdByName(context, "string", "str_shi")))
                        + (betweenMin < 10 ? ("0" + betweenMin) : ("" + betweenMin)) + context.getString(MResource.getIdByName(context, "string", "str_fen"))
                        + (betweenSec < 10 ? ("0" + betweenSec) : ("" + betweenSec)) + context.getString(MResource.getIdByName(context, "string", "str_miao"));
            }
            if (countDownTime == 0) {
                msg.what = 1011; // 倒计时没了，刷新按钮
            } else {
                msg.what = 1010; // 普通刷新
            }
            handler.sendMessage(msg);
        }
    }


    /**
     * The panel becomes visible even when there is no data; the early return then leaves the slots
     * as they were.
     */
    @Override
    protected void refreshData() {
        view.setVisibility(View.VISIBLE);
        if (data == null || data.getMenu_info().getList().size() == 0)
            return;
        // The list may have at most four entries, since itemList holds four controllers and a
        // fifth index would make get throw.
        for (int i = 0; i < data.getMenu_info().getList().size(); i++) {
            ItemController itemController = itemList.get(i);
            itemController.initData(data.getMenu_info().getList().get(i));
        }
        // Selecting the first tile runs refreshChoseItem, so the buttons, rewards and timer
        // reflect entry 0 after every refresh.
        itemList.get(0).chose();
        title.setText(data.getRule_1());
        // Passes true when day_gift_get is 0.
        refreshDay(data.getDay_gift_get() == 0);
    }

    /**
     * Does nothing without a selection; the success callback parses the reply as a BaseObj.
     */
    private void Pay(final WXZYGBean.MenuInfoBean.ListBean listBean) {
        if (listBean != null) {
            PayUtils.reqOrder((Activity) context, listBean.getId(), 11, NewApi.ORDER_INDEX, listBean.getId(), listBean.getTitle(), listBean.getMoney() + "", new PayListen() {
                @Override
                public void pay_success(String order) {
                    final BaseObj b = JsonFactory.getInstance().jsonToObject(order, BaseObj.class);
                    // refButton and refreshLogo act on choseBean and choseItemController as they
                    // are when the reply arrives, while the flags are set on listBean.
                    if (b.isSuccess()) {
                        listBean.setIs_buy(1);
                        listBean.setIs_open(1);
                        refButton();
                        choseItemController.refreshLogo();
                        gmStoreDialog.reqRedPointData();
                    } else if (b.getCode() == 400) {
                        Toast.makeText(context, b.getMsg(), Toast.LENGTH_SHORT).show();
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

    private void Get(final WXZYGBean.MenuInfoBean.ListBean listBean) {
        if (listBean != null) {
            // The item id is passed twice, as it is in the order request.
            PayUtils.getProp(context, NewApi.ZYG_GET, listBean.getId(), listBean.getId(), 11, new GetPropListener() {
                @Override
                public void getPropSuccess(String msg) {
                    final BaseObj b = JsonFactory.getInstance().jsonToObject(msg, BaseObj.class);
                    if (b.isSuccess()) {
                        // A free claim (right button) opens the item, so refButton shows the
                        // disabled one-key button instead of offering the free claim again.
                        listBean.setIs_open(1);
                        listBean.setProp_get(1);
                        refButton();
                        choseItemController.refreshLogo();
                        gmStoreDialog.reqRedPointData();
                    }
                }

                @Override
                public void getPropFail(String msg) {

                }
            });
        }
    }
}
