package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.view.StrokeTextView;

/**
 * Base for one page of GMStoreDialog. It differs from BaseZYGController only where the store
 * dialog differs from the resources dialog: the page inflates its own layout into the dialog's
 * content frame, it talks to a GMStoreDialog, and a few members the store pages call.
 */
public abstract class BaseController<T> extends BaseZYGController<T> {

    /**
     * The dialog hosting this page. It hides BaseZYGController's NewResourcesStoreDialog field,
     * which stays null for store pages.
     */
    protected GMStoreDialog gmStoreDialog;

    /**
     * Inflates layoutName into content (the page is added to it) and hands the page root up as
     * the page view, starting hidden.
     */
    public BaseController(Context context, ImageView dayButton, GMStoreDialog dialog, ViewGroup content, String layoutName, int menuIndex, String menuName, Class<T> clazz) {
        super(dayButton, context, null, inflatePage(context, content, layoutName), layoutName, menuIndex, menuName, clazz);
        this.gmStoreDialog = dialog;
    }

    private static View inflatePage(Context context, ViewGroup content, String layoutName) {
        View root = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", layoutName), content, false);
        content.addView(root);
        return root;
    }

    public int getMenuIndex() {
        return menu_index;
    }

    public String getMenuName() {
        return menu_name;
    }

    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Public here so the dialog's one-second timer can tick the page on show.
     */
    @Override
    public void countDownTime() {
        super.countDownTime();
    }

    /**
     * The daily box, as refreshDay: canGet true lets a tap claim it.
     */
    protected void initDayButton(boolean canGet) {
        refreshDay(canGet);
    }

    /**
     * Requests this page's data again. show true also brings the page to the front first;
     * false reloads it where it is (for example after a claim), leaving what is shown alone.
     */
    public void RequestData(boolean show) {
        if (show) {
            Show(true);
        }
        RequestData();
    }

    /**
     * Asks this page's GMStoreDialog to fetch its red points again.
     */
    @Override
    public void refreshRedpoint() {
        gmStoreDialog.reqRedPointData();
    }

    /**
     * Gives the page's menu button this page's drop-down (arrayAdapter, set by the subclass
     * before calling here): a tap on the button while the page shows opens it. Only in landscape;
     * in portrait the page lists its tabs itself.
     */
    public void dropdownController(leftButtonController leftButtonController) {
        if (leftButtonController == null) {
            return;
        }
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        leftButtonController.setDropdown(landscape ? this : null);
    }

    /**
     * As the 3-argument RefreshButton; colorHex (e.g. "#B7B4B8") colours the disabled text
     * instead of gm_color565656, and "" keeps that default.
     */
    public void RefreshButton(StrokeTextView button, boolean isGet, String text, String colorHex) {
        RefreshButton(button, isGet, text);
        if (!isGet && !TextUtils.isEmpty(colorHex)) {
            button.setTextColor(Color.parseColor(colorHex));
        }
    }
}
