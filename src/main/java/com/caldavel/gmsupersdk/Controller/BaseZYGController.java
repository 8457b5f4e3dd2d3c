/*
 * Abstract base for one menu page of a store dialog, where T is the page's data type. RequestData
 * asks the server for this menu's data, parses it into T with clazz and hands it to the subclass's
 * refreshData. A box image acts as a daily reward button: refreshDay sets whether it can be
 * claimed, and a click while claimable calls Get. Get claims the reward, marks the box as claimed,
 * shows the rewards and asks the dialog to refresh its red points. The handler passes every
 * message to onMessage, so subclasses can update views on the handler's thread. Shared helpers
 * style buttons, animate presses and build a dropdown popup that reports the chosen row to
 * refreshTab.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.base.BaseObj;
import com.caldavel.base.HttpFactory;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.adapter.PopupArrayAdapter;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.GmStoreDropDownBean;
import com.caldavel.gmsupersdk.bean.ne.RewardTipsBean;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.NewResourcesStoreDialog;
import com.caldavel.gmsupersdk.dialog.RsourceRewardTipsDialog;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.Constant;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.caldavel.okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseZYGController<T> {
    protected Context context;
    protected NewResourcesStoreDialog gmStoreDialog;
    protected int menu_index;
    protected String menu_name;
    private ImageView box;
    protected View view;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * controller, and messages sent from any thread are handled there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            onMessage(msg);
        }
    };

    /**
     * Default hook does nothing; subclasses override it to react to messages sent through handler.
     */
    public void onMessage(@NonNull Message msg) {

    }

    /**
     * The page view starts hidden until Show(true). clazz is the class used to parse responses;
     * null makes RequestData skip parsing.
     */
    public BaseZYGController(ImageView box, Context context, NewResourcesStoreDialog gmStoreDialog, View view, String layout_name, int menu_index, String menu_name, Class clazz) {
        this.box = box;
        this.context = context;
        this.gmStoreDialog = gmStoreDialog;
        this.menu_index = menu_index;
        this.menu_name = menu_name;
        this.clazz = clazz;

        this.view = view;
        view.setVisibility(View.GONE);
    }

    /**
     * Passed to JsonFactory in RequestData so the response becomes a BaseObj<T>.
     */
    private Class clazz;
    /**
     * Current page data, set by initData or by a successful RequestData and read by refreshData.
     */
    protected T data;
    /**
     * Static, so every controller shares this one field and only the most recent animation is held
     * in it.
     */
    private static AlphaAnimation alphaAnimation;

    /**
     * A click claims only while isDay is true. After a successful claim, refreshDay(false) makes
     * later clicks do nothing until refreshDay(true) is called again.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isDay) {
                Get();
            }
        }
    };

    /**
     * Claims today's reward for menu_index. On success the box is marked claimed first, then the
     * message is parsed as RewardTipsBean and its list is shown in a tips dialog. A failed claim
     * leaves isDay unchanged, so the box stays clickable.
     */
    protected void Get() {
        PayUtils.getDayReward(context, menu_index, new GetPropListener() {
            @Override
            public void getPropSuccess(String msg) {
                refreshDay(false);
                BaseObj<RewardTipsBean> obj = JsonFactory.getInstance().fromJson(msg, RewardTipsBean.class);
                RsourceRewardTipsDialog rewardTipsDialog = new RsourceRewardTipsDialog(context, obj.getData().getList());
                rewardTipsDialog.show();
                refreshRedpoint();
            }

            @Override
            public void getPropFail(String msg) {
            }
        });

    }

    /**
     * Asks the dialog to fetch its red points again.
     */
    public void refreshRedpoint() {
        gmStoreDialog.reqRedPointData();
    }

    /**
     * Fills the page from data the caller already has, without a network request.
     */
    protected void initData(T data) {
        this.data = data;
        refreshData();
    }

    /**
     * Fades the view from 0.2 to full alpha over 1500 ms, starting over forever. The animation is
     * kept in a static field, so each call replaces the instance held there.
     */
    public static void alphaAnimation(final View view) {
        alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setInterpolator(new OvershootInterpolator());
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 请求当前菜单的数据并刷新界面.
     */
    public void RequestData() {
        // The game, server and role ids from GMHelper, together with menu_index, select which
        // page's data the server returns.
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", GMHelper.getInfo().getGame_id());
        params.put("server_id", GMHelper.getInfo().getServer_id());
        params.put("role_id", GMHelper.getInfo().getRole_id());
        params.put("menu_id", menu_index);
        HttpFactory.getDataAsync(NewApi.MENU_DATA, params, new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Constant.tagError, menu_name + "信息获取失败:" + e.toString());
            }

            @Override
            public void onResponse(String mData) {
                // With no parse class, the response body is ignored and the page is redrawn from
                // whatever data already holds.
                if (clazz == null) {
                    refreshData();
                } else {
                    BaseObj<T> baseObj = JsonFactory.getInstance().fromJson(mData, clazz);
                    // Only a successful response replaces data. A failed one keeps the previous
                    // data and does not redraw.
                    if (baseObj.isSuccess()) {
                        data = baseObj.getData();
                        refreshData();
                    } else {
                        // Code 400 shows the server's message to the user. Any other failure code
                        // is only logged under menu_name.
                        if (baseObj.getCode() == 400) {
                            Toast.makeText(context, baseObj.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(Constant.tagError, menu_name + "获取初始化信息失败:错误码 " + baseObj.getCode());
                        }
                    }
                }
            }
        });
    }


    /**
     * Subclasses fill their views from data here. It runs after initData, after a successful
     * RequestData, and also when clazz is null, so data may still be null at that point.
     */
    protected abstract void refreshData();

    /**
     * Empty hook for pages that show a countdown; subclasses advance their own timer on each call.
     */
    protected void countDownTime() {

    }

    /**
     * Must be set by a subclass before initSelectPopup, which does nothing while it is null.
     */
    PopupArrayAdapter arrayAdapter;
    public int choseIndex = 0;
    public GmStoreDropDownBean choseInfoBean;
    private boolean isDay = false;

    /**
     * Hook called with the index of the row picked in the dropdown popup.
     */
    protected void refreshTab(int position) {

    }

    public void Show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public PopupWindow typeSelectPopup;

    /**
     * Builds a divider-less ListView over arrayAdapter and shows it in a popup as wide as title,
     * directly below it. Picking a row calls refreshTab with its position and then closes the
     * popup.
     */
    protected void initSelectPopup(View title) {
        if (arrayAdapter != null) {

            ListView mTypeLv = new ListView(context);
            mTypeLv.setDivider(null);
            mTypeLv.setVerticalScrollBarEnabled(false);

            mTypeLv.setBackgroundColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gmColor_C3B3AD")));

            mTypeLv.setAdapter(arrayAdapter);
            // The click listener is set on the adapter, not on the ListView.
            arrayAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    refreshTab(position);
                    typeSelectPopup.dismiss();
                }
            });

            // Focusable and outside-touchable, so a touch outside the list closes the popup.
            typeSelectPopup = new PopupWindow(mTypeLv, title.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            typeSelectPopup.setFocusable(true);
            typeSelectPopup.setOutsideTouchable(true);
            typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    typeSelectPopup.dismiss();
                }
            });

            typeSelectPopup.showAsDropDown(title, 0, 0);
        }
    }

    /**
     * text is the name of a string resource looked up with MResource; null or empty keeps the
     * current label. isGet true enables the button, calls setDraw(true) and uses the dark color;
     * false disables it, calls setDraw(false) and uses the grey color.
     */
    public void RefreshButton(StrokeTextView button, boolean isGet, String text) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(MResource.getIdByName(context, "string", text));
        }
        if (isGet) {
            button.setEnabled(true);
            button.setDraw(true);
            button.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gmColor_55353D")));
        } else {
            button.setEnabled(false);
            button.setDraw(false);
            button.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gm_color565656")));
        }
    }

    /**
     * Same as the StrokeTextView overload, without the setDraw call.
     */
    public void RefreshButton(TextView button, boolean isGet, String text) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(MResource.getIdByName(context, "string", text));
        }
        if (isGet) {
            button.setEnabled(true);
            button.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gmColor_55353D")));
        } else {
            button.setEnabled(false);
            button.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gm_color565656")));
        }
    }

    /**
     * Shrinks the view to 90% over 100 ms on press and restores it on release or cancel.
     */
    public void AddButtonAnim(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * true shows the "gm_store_box" image and makes clicks claim; false shows "gm_store_box1" and
     * makes clicks do nothing.
     */
    protected void refreshDay(boolean isDay) {
        this.isDay = isDay;
        box.setOnClickListener(onClickListener);
        String str = isDay ? "gm_store_box" : "gm_store_box1";
        box.setImageResource(MResource.getIdByName(context, "drawable", str));
        box.setOnClickListener(onClickListener);
    }
}
