package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.MResource;

/**
 * One menu button of GMStoreDialog (layout gm_store_menu_button): the page's title and a red dot.
 * A tap shows its page through the dialog; a tap while its page already shows opens the page's
 * drop-down, when the page gave it one (BaseController.dropdownController).
 */
public class leftButtonController {
    private final Context context;
    private final GMStoreDialog dialog;
    private final int menuIndex;
    private final View view;
    private final TextView title;
    private final View redPoint;
    private BaseController<?> page;
    private BaseController<?> dropdown;

    /**
     * Adds the button to parent; its title comes with the page (setController).
     */
    public leftButtonController(Context context, GMStoreDialog dialog, ViewGroup parent, int menuIndex) {
        this.context = context;
        this.dialog = dialog;
        this.menuIndex = menuIndex;
        view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_store_menu_button"), parent, false);
        parent.addView(view);
        title = view.findViewById(MResource.getIdByName(context, "id", "gm_store_menu_title"));
        redPoint = view.findViewById(MResource.getIdByName(context, "id", "gm_store_menu_red"));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(context.getResources().getColor(MResource.getIdByName(context, "color", "gm_store_dlg_red")));
        redPoint.setBackground(dot);
        setRedPoint(false);
        setChosen(false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page != null && page.isShowing()) {
                    if (dropdown != null) {
                        dropdown.initSelectPopup(view);
                    }
                } else {
                    leftButtonController.this.dialog.showPage(menuIndex);
                }
            }
        });
    }

    /**
     * The page this button shows; the button takes the page's menu name as its title.
     */
    public void setController(BaseController<?> page) {
        this.page = page;
        title.setText(page.getMenuName());
    }

    /**
     * The page whose drop-down a tap opens while it shows; null for none.
     */
    public void setDropdown(BaseController<?> dropdown) {
        this.dropdown = dropdown;
    }

    public void setRedPoint(boolean show) {
        redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the button of the page on show.
     */
    public void setChosen(boolean chosen) {
        view.setSelected(chosen);
        view.setBackgroundColor(context.getResources().getColor(MResource.getIdByName(context, "color",
                chosen ? "gm_store_dlg_menu_on" : "gm_store_dlg_menu_off")));
        title.setTextColor(context.getResources().getColor(MResource.getIdByName(context, "color",
                chosen ? "gm_store_dlg_menu_text_on" : "gm_store_dlg_menu_text_off")));
    }

}
