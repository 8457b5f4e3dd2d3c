package com.caldavel.gmsupersdk;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.dialog.RsourceRewardTipsDialog;
import com.caldavel.gmsupersdk.util.FastClickUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.TimeFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.caldavel.gmsupersdk.StoreTestSupport.find;
import static com.caldavel.gmsupersdk.StoreTestSupport.requests;
import static com.caldavel.gmsupersdk.StoreTestSupport.since;
import static com.caldavel.gmsupersdk.StoreTestSupport.text;
import static com.caldavel.gmsupersdk.StoreTestSupport.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The XGLB, ZXFL and JRFL pages, the daily box, the gift popup and the red points. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesMoreTest {
    private static final String ROLE = "game_id=1&menu_id=%d&role_id=1001&server_id=1";
    private GMStoreDialog dialog;

    @Before
    public void open() {
        FastClickUtil.clearLastTime();
        dialog = new GMStoreDialog(StoreTestSupport.host());
        dialog.show();
    }

    @After
    public void close() {
        dialog.dismiss();
    }

    /** Packs with time left, the expired one dropped; buying checks the role, then orders. */
    @Test
    public void xglbPacksCountDownAndBuyChecksRole() {
        GridView grid = page(5, "xglb_grid");
        StoreTestSupport.waitFor("XGLB rows", () -> layout() && grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, find(dialog, "xglb_null_layout").getVisibility());
        // Each tick redraws the grid: its icons come from memory, not from the server again.
        StoreTestSupport.idle();
        int icons = requests().size();
        tick(1);
        layout();
        StoreTestSupport.idle();
        assertEquals(List.of(), requests().subList(icons, requests().size()));
        assertEquals(2, grid.getChildCount());
        View week = grid.getChildAt(0);
        View strong = grid.getChildAt(1);
        assertEquals("限购周卡礼包", text(week, "xglb_title"));
        assertEquals("2天23:59:59", text(week, "xglb_time"));
        assertEquals(TimeFormatUtil.formatTimeYMD(5399), text(strong, "xglb_time"));
        assertEquals("已领取", text(strong, "xglb_pay_button"));
        assertFalse(find(strong, "xglb_pay_button").isEnabled());
        View buy = find(week, "xglb_pay_button");
        assertTrue(buy.isEnabled());

        // The role is read again from what the host handed in: without one, no order.
        GMHelper.init(RuntimeEnvironment.getApplication(), "1", "1", "", "9001");
        int before = requests().size();
        buy.performClick();
        StoreTestSupport.idle();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), since(before));

        // With the role: the order goes out; the unpaid stand-in answers pay_defeat, which forgets the last tap.
        GMHelper.init(RuntimeEnvironment.getApplication(), "1", "1", "1001", "9001");
        FastClickUtil.isClick();
        buy.performClick();
        String order = "gmstore/xglb_get?game_id=1&good_id=xglb_201&menu_id=7&money=30&name=限购周卡礼包&remark=xglb_201&role_id=1001&server_id=1";
        StoreTestSupport.waitFor("XGLB order", () -> since(before).contains(order));
        StoreTestSupport.idle();
        assertFalse("pay_defeat clears the last tap", FastClickUtil.isClick());
        assertTrue(buy.isEnabled());
    }

    /** Online minutes, header row, claimable rows; a claim reloads the page. */
    @Test
    public void zxflShowsRowsAndClaimReloads() {
        GridView grid = page(6, "zxfl_grid");
        StoreTestSupport.waitFor("ZXFL rows", () -> layout() && grid.getChildCount() == 3);
        assertEquals("65分钟", text(dialog, "zxfl_price"));
        LinearLayout header = find(dialog, "zxfl_top_ll");
        assertEquals(4, header.getChildCount());
        assertEquals("免费", text(header.getChildAt(1), "gm_item_zxfl_text"));
        assertEquals("98元", text(header.getChildAt(3), "gm_item_zxfl_text"));
        assertEquals(View.GONE, find(header.getChildAt(3), "line").getVisibility());
        // Row buttons: enabled when some rule is open and not yet claimed.
        assertTrue(find(grid.getChildAt(0), "zxfl_pay_button").isEnabled());
        assertTrue(find(grid.getChildAt(1), "zxfl_pay_button").isEnabled());
        assertFalse(find(grid.getChildAt(2), "zxfl_pay_button").isEnabled());
        assertEquals(View.VISIBLE, find(((ViewGroup) find(grid.getChildAt(0), "zxfl_item_ll1")).getChildAt(0), "gm_item_zxfl_porp_fg").getVisibility());

        int before = requests().size();
        find(grid.getChildAt(0), "zxfl_pay_button").performClick();
        StoreTestSupport.waitFor("ZXFL reload", () -> since(before).contains("gmstore/menu_data?" + String.format(ROLE, 8)));
        assertEquals("gmstore/zxfl_get?game_id=1&good_id=zxfl_30&item_id=zxfl_30&menu_id=8&role_id=1001&server_id=1", since(before).get(0));
        StoreTestSupport.waitFor("red points", () -> since(before).contains("gmstore/red_point?game_id=1&role_id=1001&server_id=1"));
    }

    /** Festival rows with vertical titles and gift grids; a claim names the activity and the row. */
    @Test
    public void jrflRowsAndClaim() {
        GridView grid = page(7, "jrfl_grid");
        StoreTestSupport.waitFor("JRFL rows", () -> layout() && grid.getChildCount() == 3);
        assertEquals("春节福利", text(dialog, "jrfl_title1"));
        assertEquals("新\n春\n小\n礼", text(grid.getChildAt(0), "gm_item_jrfl_title"));
        assertEquals(3, ((GridView) find(grid.getChildAt(1), "gm_item_jrfl_grid")).getAdapter().getCount());
        assertFalse(find(grid.getChildAt(0), "gm_item_jrfl_button").isEnabled());
        assertFalse(find(grid.getChildAt(2), "gm_item_jrfl_button").isEnabled());
        View claim = find(grid.getChildAt(1), "gm_item_jrfl_button");
        assertTrue(claim.isEnabled());

        int before = requests().size();
        claim.performClick();
        String get = "gmstore/jrfl_get?game_id=1&good_id=jrfl_spring&item_id=jrfl_2&menu_id=10&role_id=1001&server_id=1";
        StoreTestSupport.waitFor("JRFL claimed", () -> !claim.isEnabled());
        assertEquals(get, since(before).get(0));
        assertEquals("已领取", ((TextView) claim).getText().toString());
    }

    /** The box claims for the page on show, shows the rewards, turns claimed, asks for red points. */
    @Test
    public void dailyBoxClaimsForThePageOnShow() {
        StoreTestSupport.waitFor("XSLB data", () -> !text(dialog, "xslb_title").isEmpty());
        GridView grid = page(5, "xglb_grid");
        StoreTestSupport.waitFor("XGLB data", () -> grid.getAdapter().getCount() > 0);
        ImageView box = find(dialog, "gm_store_day_box");
        int before = requests().size();
        // The hidden XSLB page's refresh_time (3600 s) runs out: it neither reloads nor takes the box.
        tick(3600);
        box.performClick();
        StoreTestSupport.waitFor("reward tips", () -> ShadowDialog.getLatestDialog() instanceof RsourceRewardTipsDialog);
        assertEquals("gmstore/day_reward?" + String.format(ROLE, 7), since(before).get(0));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        GridView gifts = find(tips, "gm_rt_grid");
        assertEquals(3, gifts.getAdapter().getCount());
        assertEquals(MResource.getIdByName(box.getContext(), "drawable", "gm_store_box1"), shadowOf(box.getDrawable()).getCreatedFromResId());
        StoreTestSupport.waitFor("red points", () -> since(before).contains("gmstore/red_point?game_id=1&role_id=1001&server_id=1"));
        int after = requests().size();
        box.performClick();
        StoreTestSupport.idle();
        assertEquals("a claimed box sends nothing", List.of(), since(after));
    }

    /** A gift cell opens the detail popup. */
    @Test
    public void giftCellOpensDetailPopup() {
        GridView grid = page(5, "xglb_grid");
        StoreTestSupport.waitFor("XGLB rows", () -> layout() && grid.getChildCount() > 0);
        ViewGroup cells = find(grid.getChildAt(0), "xglb_item_ll1");
        cells.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("钻石*300", text(popup.getContentView(), "gm_store_gift_name"));
        assertEquals("高级货币，可在商城兑换道具", text(popup.getContentView(), "gm_store_gift_desc"));
    }

    /** The red dots show on exactly the store's menus among the answered ids [2,5,11]. */
    @Test
    public void redPointsOnAnsweredMenus() {
        ViewGroup menu = find(dialog, "gm_store_menu");
        StoreTestSupport.waitFor("red points", () -> find(menu.getChildAt(0), "gm_store_menu_red").getVisibility() == View.VISIBLE);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (find(menu.getChildAt(i), "gm_store_menu_red").getVisibility() == View.VISIBLE) {
                shown.add(i);
            }
        }
        assertEquals(8, menu.getChildCount());
        assertEquals("buttons of menus 2 and 5", List.of(0, 3), shown);
    }

    /** Taps the menu button at position and gives back the page's view viewId. */
    private <T extends View> T page(int position, String viewId) {
        ViewGroup menu = find(dialog, "gm_store_menu");
        menu.getChildAt(position).performClick();
        return find(dialog, viewId);
    }

    /** Lays the dialog out (Robolectric's frames wait for the clock); always true. */
    private boolean layout() {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 2400);
        return true;
    }
}
