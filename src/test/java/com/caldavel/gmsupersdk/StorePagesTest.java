package com.caldavel.gmsupersdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.GmStoreDropDownBean;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.FastClickUtil;
import com.supersdk.common.SuperSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.caldavel.gmsupersdk.StoreTestSupport.find;
import static com.caldavel.gmsupersdk.StoreTestSupport.requests;
import static com.caldavel.gmsupersdk.StoreTestSupport.since;
import static com.caldavel.gmsupersdk.StoreTestSupport.text;
import static com.caldavel.gmsupersdk.StoreTestSupport.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The XSLB, QRTQ, ZZLB, QRHL and LCHL pages of GMStoreDialog against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {
    private static final String ROLE = "game_id=1&%s&role_id=1001&server_id=1";

    private Activity host;
    private GMStoreDialog dialog;

    @Before
    public void setUp() {
        FastClickUtil.clearLastTime();
    }

    @After
    public void tearDown() {
        SuperSdk.setPaidForTest(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Fixed and optional gifts, choosing the optional ones, pay refused/sent, fast taps, countdown and reload. */
    @Test
    public void xslbChoosesOptionalGiftsPaysAndReloadsWhenTheCountdownEnds() {
        open(0, "xslb_title", "今日限时特惠");
        ViewGroup grid = find(dialog, "xslb_grid");
        StoreTestSupport.waitFor("XSLB rows", () -> grid.getChildCount() >= 2);
        assertEquals(3, StoreTestSupport.<ViewGroup>find(grid.getChildAt(0), "xslb_item_ll1").getChildCount());
        assertEquals(0, StoreTestSupport.<ViewGroup>find(grid.getChildAt(0), "xslb_item_ll2").getChildCount());
        View pack = grid.getChildAt(1);
        assertEquals("自选豪华礼包", text(pack, "xslb_item_title"));
        assertEquals(2, StoreTestSupport.<ViewGroup>find(pack, "xslb_item_ll1").getChildCount());
        ViewGroup slots = find(pack, "xslb_item_ll2");
        assertEquals(2, slots.getChildCount());
        View pay = find(pack, "xslb_pay_button");

        // Both slots empty: refused, no order.
        int before = requests().size();
        pay.performClick();
        assertEquals("请选择第一个自选道具", ShadowToast.getTextOfLatestToast());

        choose(slots.getChildAt(0), "觉醒石", 5);
        FastClickUtil.clearLastTime();
        pay.performClick();
        assertEquals("请选择第二个自选道具", ShadowToast.getTextOfLatestToast());
        choose(slots.getChildAt(1), "招募令", 4);
        assertEquals("招募令", text(slots.getChildAt(1), "xslb_item_porp_name"));
        StoreTestSupport.idle();
        assertEquals(0, count(since(before), "gmstore/order"));

        // Filled: one order with goodsId|mid|mid|; the second, too-fast tap is dropped.
        FastClickUtil.clearLastTime();
        pay.performClick();
        pay.performClick();
        String order = "gmstore/order?" + String.format(ROLE, "good_id=xslb_102&menu_id=2&money=30&name=自选豪华礼包")
                .replace("&role_id", "&remark=xslb_102|3002|4002|&role_id");
        StoreTestSupport.waitFor("order", () -> requests().contains(order));
        StoreTestSupport.idle();
        assertEquals(1, count(since(before), "gmstore/order?"));
        // Unpaid: the pack stays payable.
        assertTrue(pay.isEnabled());
        assertEquals("去支付", text(pack, "xslb_pay_button"));

        // Countdown from refresh_time 3600, then a reload at its end.
        TextView time = find(dialog, "xslb_time");
        tick(1);
        assertEquals("倒计时：01时00分00秒", time.getText().toString());
        int reloads = requests().size();
        tick(3597);
        assertEquals("倒计时：00分03秒", time.getText().toString());
        tick(1);
        assertEquals("倒计时：00分02秒", time.getText().toString());
        assertEquals(0, count(since(reloads), "gmstore/menu_data?" + String.format(ROLE, "menu_id=2")));
        tick(1);
        StoreTestSupport.waitFor("reload", () -> since(reloads).contains("gmstore/menu_data?" + String.format(ROLE, "menu_id=2")));
    }

    /** XSLB remark rule: choosing again for a filled slot puts the old gift back in the pool, and the remark carries the new mids. */
    @Test
    public void xslbRechoosingASlotReturnsTheOldGiftAndTheRemarkFollows() {
        open(0, "xslb_title", "今日限时特惠");
        ViewGroup grid = find(dialog, "xslb_grid");
        StoreTestSupport.waitFor("XSLB rows", () -> grid.getChildCount() >= 2);
        ViewGroup slots = find(grid.getChildAt(1), "xslb_item_ll2");
        choose(slots.getChildAt(0), "觉醒石", 5);
        choose(slots.getChildAt(1), "招募令", 4);
        choose(slots.getChildAt(0), "技能书", 3);
        // 觉醒石 is back in the pool, 技能书 is out of it.
        choose(slots.getChildAt(1), "觉醒石", 3);

        int before = requests().size();
        find(grid.getChildAt(1), "xslb_pay_button").performClick();
        StoreTestSupport.waitFor("order", () -> count(since(before), "gmstore/order?") == 1);
        assertTrue(since(before).get(0).contains("&remark=xslb_102|2004|3002|&"));
    }

    /** Tabs on the left list, gift grid, one-key claim with the role check, recharge button. */
    @Test
    public void qrtqSwitchesTabsClaimsWithRoleCheckAndRecharges() {
        open(1, "qrtq_title", "特权一档");
        ListView tabs = find(page(), "port_gm_store_left_button_group");
        StoreTestSupport.waitFor("QRTQ tabs", () -> tabs.getChildCount() >= 2);
        View get = find(dialog, "qrtq_get_button");
        assertFalse(get.isEnabled());
        tabs.getChildAt(1).performClick();
        assertEquals("特权二档", text(dialog, "qrtq_title"));
        assertEquals(3, StoreTestSupport.<AdapterView<?>>find(dialog, "qrtq_grid").getAdapter().getCount());
        assertEquals(1, chosenTabs(tabs));
        assertEquals(1, ((GmStoreDropDownBean) tabs.getAdapter().getItem(1)).getState());
        assertTrue(get.isEnabled());

        // Role missing: refused, nothing sent.
        int before = requests().size();
        for (String role : new String[]{"0", ""}) {
            GMHelper.init(host, "1", "1", role, "9001");
            get.performClick();
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        }
        StoreTestSupport.idle();
        assertEquals(0, count(since(before), "gmstore/qrlb_get"));

        GMHelper.init(host, "1", "1", "1001", "9001");
        get.performClick();
        String claim = "gmstore/qrlb_get?" + String.format(ROLE, "good_id=qrtq_2&item_id=qrtq_2&menu_id=3");
        StoreTestSupport.waitFor("claimed", () -> !get.isEnabled());
        assertTrue(since(before).contains(claim));
        assertEquals("已领取", ((TextView) get).getText().toString());

        // The manifest's gm_show_pay is "1": the recharge button shows.
        assertTrue(find(dialog, "qrtq_pay_button").isShown());
        final boolean[] called = {false};
        dialog.callGameCallBack = v -> called[0] = true;
        find(dialog, "qrtq_pay_button").performClick();
        assertTrue(called[0]);
        assertFalse(dialog.isShowing());
    }

    /** Landscape: a second tap on the page's menu button opens the drop-down of its tabs. */
    @Test
    public void qrtqLandscapeMenuButtonOpensTheDropDown() {
        RuntimeEnvironment.setQualifiers("+land");
        open(1, "qrtq_title", "特权一档");
        menuButton(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        StoreTestSupport.waitFor("drop-down rows", () -> list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        assertEquals("特权三档", text(dialog, "qrtq_title"));
        assertFalse(popup.isShowing());
        assertEquals(1, ((GmStoreDropDownBean) list.getAdapter().getItem(2)).getState());
    }

    /** Tabs, countdown to the free claim and its end, buy (unpaid), claim. */
    @Test
    public void zzlbCountsDownToTheFreeClaimBuysAndClaims() {
        open(2, "zzlb_title", "每日赞助");
        ListView tabs = find(page(), "port_gm_store_left_button_group");
        StoreTestSupport.waitFor("ZZLB tabs", () -> tabs.getChildCount() >= 2);
        TextView get = find(dialog, "zzlb_get_button");
        TextView buy = find(dialog, "zzlb_pay_button");
        TextView time = find(dialog, "zzlb_subtitle");

        // Bought pack: claim.
        int before = requests().size();
        assertEquals("一键领取", get.getText().toString());
        get.performClick();
        StoreTestSupport.waitFor("claimed", () -> "已领取".equals(get.getText().toString()));
        assertTrue(since(before).contains("gmstore/zzlb_get?" + String.format(ROLE, "good_id=zzlb_1&item_id=zzlb_1&menu_id=4")));
        assertFalse(get.isEnabled());

        // Weekly pack: counting down to the free claim; buy is offered.
        tabs.getChildAt(1).performClick();
        assertEquals(1, chosenTabs(tabs));
        assertEquals("免费领取", get.getText().toString());
        assertFalse(get.isEnabled());
        assertEquals(View.VISIBLE, buy.getVisibility());
        tick(1);
        assertEquals("倒计时：02天00分", time.getText().toString());
        int orders = requests().size();
        buy.performClick();
        String order = "gmstore/order?" + String.format(ROLE, "good_id=zzlb_2&menu_id=4&money=30&name=每周赞助&remark=zzlb_2");
        StoreTestSupport.waitFor("order", () -> since(orders).contains(order));
        StoreTestSupport.idle();
        assertEquals(View.VISIBLE, buy.getVisibility());

        // The countdown ends: the free claim opens, once.
        tick(172800);
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.GONE, buy.getVisibility());
        assertTrue(get.isEnabled());
        get.performClick();
        StoreTestSupport.waitFor("free claim", () -> "已领取".equals(get.getText().toString()));
        assertFalse(get.isEnabled());
    }

    /** Tabs and claim. */
    @Test
    public void qrhlSwitchesTabAndClaims() {
        open(3, "qrhl_title", "第一天");
        ListView tabs = find(page(), "port_gm_store_left_button_group");
        StoreTestSupport.waitFor("QRHL tabs", () -> tabs.getChildCount() >= 2);
        TextView get = find(dialog, "qrhl_get_button");
        assertFalse(get.isEnabled());
        tabs.getChildAt(1).performClick();
        assertEquals("第二天", text(dialog, "qrhl_title"));
        assertTrue(get.isEnabled());
        int before = requests().size();
        get.performClick();
        StoreTestSupport.waitFor("claimed", () -> !get.isEnabled());
        assertTrue(since(before).contains("gmstore/qrhl_get?" + String.format(ROLE, "good_id=qrhl_2&item_id=qrhl_2&menu_id=5")));
        assertEquals("已领取", get.getText().toString());
    }

    /** Tab row, rows with claim buttons, countdown. */
    @Test
    public void lchlTabRowRowsClaimAndCountdown() {
        open(4, "lchl_desc1", "第一期累充活动进行中");
        ViewGroup tabRow = find(dialog, "lchl_top_content");
        assertEquals(2, tabRow.getChildCount());
        ViewGroup rows = find(dialog, "lchl_grid");
        StoreTestSupport.waitFor("LCHL rows", () -> rows.getChildCount() >= 2);
        TextView claim = find(rows.getChildAt(1), "lchl_pay_button");
        assertTrue(claim.isEnabled());
        assertFalse(find(rows.getChildAt(0), "lchl_pay_button").isEnabled());
        TextView time = find(dialog, "lchl_price");
        tick(1);
        assertEquals("03天00分", time.getText().toString());

        int before = requests().size();
        claim.performClick();
        StoreTestSupport.waitFor("claimed", () -> "已领取".equals(claim.getText().toString()));
        assertTrue(since(before).contains("gmstore/lchl_get?" + String.format(ROLE, "good_id=lchl_1_300&item_id=lchl_1&menu_id=6")));

        tabRow.getChildAt(1).performClick();
        assertEquals("第二期累充活动即将开启", text(dialog, "lchl_desc1"));
        assertFalse(find(tabRow.getChildAt(1), "button1").isEnabled());
        assertTrue(find(tabRow.getChildAt(0), "button1").isEnabled());
        assertEquals(2, StoreTestSupport.<AdapterView<?>>find(dialog, "lchl_grid").getAdapter().getCount());
        tick(1);
        assertEquals("10天00分", time.getText().toString());
    }

    // ---- helpers ----

    private void open(int menuIndex, String id, String text) {
        host = StoreTestSupport.host();
        dialog = new GMStoreDialog(host);
        dialog.show();
        if (menuIndex != 0) {
            StoreTestSupport.waitFor("first page", () -> "今日限时特惠".equals(text(dialog, "xslb_title")));
            menuButton(menuIndex).performClick();
        }
        StoreTestSupport.waitFor(id, () -> text.equals(text(dialog, id)));
    }

    /** The root of the page on show (the pages share ids such as port_gm_store_left_button_group). */
    private View page() {
        ViewGroup content = find(dialog, "gm_store_content");
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows");
    }

    private View menuButton(int index) {
        return StoreTestSupport.<ViewGroup>find(dialog, "gm_store_menu").getChildAt(index);
    }

    /** Taps an empty optional slot, marks the gift named name in SelectPropDialog (pool of poolSize) and confirms. */
    private void choose(View slot, String name, int poolSize) {
        slot.performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select.isShowing());
        ViewGroup pool = find(select, "gm_store_select_grid");
        StoreTestSupport.waitFor("pool", () -> pool.getChildCount() == poolSize);
        for (int i = 0; i < pool.getChildCount(); i++) {
            if (name.equals(text(pool.getChildAt(i), "xslb_item_porp_name"))) {
                pool.getChildAt(i).performClick();
                assertNotNull("the marked cell is framed", pool.getChildAt(i).getForeground());
            }
        }
        find(select, "gm_store_select_confirm").performClick();
        assertFalse(select.isShowing());
        assertEquals(name, text(slot, "xslb_item_porp_name"));
    }

    private static int chosenTabs(ListView tabs) {
        int n = 0;
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            n += ((GmStoreDropDownBean) tabs.getAdapter().getItem(i)).getState() == 1 ? 1 : 0;
        }
        return n;
    }

    private static int count(List<String> list, String prefix) {
        int n = 0;
        for (String s : list) {
            n += s.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }
}
