package com.caldavel.gmsupersdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavel.gmsupersdk.Controller.BaseZYGController;
import com.caldavel.gmsupersdk.Controller.ZYGController;
import com.caldavel.gmsupersdk.Controller.ZZTQController;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.PayUtils;

import java.util.Set;



/**
 * The resources store: two pages, ZYG (menu 11, 资源阁) and ZZTQ (menu 14, 赞助特权), switched by
 * two tab buttons. Both pages share the title, the daily box and the notice line. Made by the host
 * with its Activity: {@code new NewResourcesStoreDialog(activity).show()}.
 */
public class NewResourcesStoreDialog extends Dialog {
    private static final int ZYG_MENU = 11;
    private static final int ZZTQ_MENU = 14;

    public Typeface font1;
    public Typeface font2;
    /** The notice line under the pages; the ZZTQ page writes its rule_1 there. */
    public TextView gm_resources_notice;

    private final Activity activity;
    private final ImageView box;
    private final TextView title;
    private final TextView zygTab;
    private final TextView zztqTab;
    private final View zygRed;
    private final View zztqRed;
    private final ZYGController zygController;
    private final ZZTQController zztqController;

    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            zygController.countDownTime();
            zztqController.countDownTime();
            timer.postDelayed(this, 1000);
        }
    };

    public NewResourcesStoreDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        font1 = Config.getInstance().getFont1(activity);
        font2 = Config.getInstance().getFont2(activity);

        View root = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity, "layout", "gm_resource_store_dialog"), null);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        box = root.findViewById(id("gm_resource_box"));
        title = root.findViewById(id("gm_resource_title"));
        gm_resources_notice = root.findViewById(id("gm_resource_notice"));
        zygTab = root.findViewById(id("gm_resource_tab_zyg"));
        zztqTab = root.findViewById(id("gm_resource_tab_zztq"));
        zygRed = root.findViewById(id("gm_resource_tab_zyg_red"));
        zztqRed = root.findViewById(id("gm_resource_tab_zztq_red"));
        title.setTypeface(font1);
        gm_resources_notice.setTypeface(font1);

        RelativeLayout zygPage = root.findViewById(id("gm_resource_zyg_page"));
        RelativeLayout zztqPage = root.findViewById(id("gm_resource_zztq_page"));
        zygController = new ZYGController(box, title, activity, zygPage, this);
        zztqController = new ZZTQController(box, title, activity, zztqPage, this);

        zygTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(zygController);
            }
        });
        zztqTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(zztqController);
            }
        });
        root.findViewById(id("gm_resource_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int id(String name) {
        return MResource.getIdByName(activity, "id", name);
    }

    /**
     * Shows one page, hides the other and asks the server for the shown page's data. Until that
     * answer comes the box does nothing, so a tap cannot claim the other page's daily reward.
     */
    private void showPage(BaseZYGController<?> page) {
        boolean zyg = page == zygController;
        zztqController.Show(!zyg);
        zygController.Show(zyg);
        zygTab.setSelected(zyg);
        zztqTab.setSelected(!zyg);
        title.setText(MResource.getIdByName(activity, "string", zyg ? "gm_resource_tab_zyg" : "gm_resource_tab_zztq"));
        gm_resources_notice.setVisibility(zyg ? View.GONE : View.VISIBLE);
        box.setOnClickListener(null);
        box.setClickable(false);
        page.RequestData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showPage(zygController);
        reqRedPointData();
        timer.removeCallbacks(tick);
        timer.postDelayed(tick, 1000);
    }

    @Override
    protected void onStop() {
        timer.removeCallbacks(tick);
        super.onStop();
    }

    /**
     * Asks which menus have something to claim ({@code data.menu_ids}) and puts a red dot on the
     * tab of each listed page; the other tab's dot goes away.
     */
    public void reqRedPointData() {
        PayUtils.getRedPoint(activity, new GetPropListener() {
            @Override
            public void getPropSuccess(String msg) {
                Set<Integer> ids = GMStoreDialog.menuIds(msg);
                zygRed.setVisibility(ids.contains(ZYG_MENU) ? View.VISIBLE : View.GONE);
                zztqRed.setVisibility(ids.contains(ZZTQ_MENU) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void getPropFail(String msg) {
            }
        });
    }
}
