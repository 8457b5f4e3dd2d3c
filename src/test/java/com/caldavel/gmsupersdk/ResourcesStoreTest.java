/*
 * Drives NewResourcesStoreDialog against the test server: four ZYG slots with a free-time
 * countdown, buying and claiming; the landscape layout; ZZTQ rows; the daily box and the tab red
 * points; plus three adapters bound in lists built by the test itself. Each test opens the dialog
 * through open(), which waits until slot 1 shows its title, and records the request-log size
 * before an action, so waitRequest and since look only at requests sent after that mark. Two tests
 * replace the server's answers for menu 11 and menu 14 in mid-test, and the teardown below puts
 * those answers back.
 */
package com.caldavel.gmsupersdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.adapter.LevelTipsAdapter;
import com.caldavel.gmsupersdk.adapter.XGLBTipsAdapter;
import com.caldavel.gmsupersdk.adapter.ZZTQItemAdapter;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.dialog.NewResourcesStoreDialog;
import com.caldavel.gmsupersdk.dialog.RsourceRewardTipsDialog;
import com.caldavel.gmsupersdk.util.MResource;
import com.supersdk.common.SuperSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.caldavel.gmsupersdk.StoreTestSupport.find;
import static com.caldavel.gmsupersdk.StoreTestSupport.requests;
import static com.caldavel.gmsupersdk.StoreTestSupport.since;
import static com.caldavel.gmsupersdk.StoreTestSupport.text;
import static com.caldavel.gmsupersdk.StoreTestSupport.tick;
import static com.caldavel.gmsupersdk.StoreTestSupport.waitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The resources store: its daily box, ZYG, ZZTQ, and the adapters no page uses yet. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesStoreTest {

    /** Lets the last answers land here, not in the next test's looper. */
    @After
    public void unpaid() {
        // Drains the looper first so that any late answer is handled while this test's dialog
        // still exists.
        StoreTestSupport.idle();
        SuperSdk.setPaidForTest(false);
        // Passing null removes the bodies the ZYG and ZZTQ tests set, so later tests get the
        // server's usual menu answers.
        StoreTestSupport.server().answer("menu_11.json", null);
        StoreTestSupport.server().answer("menu_14.json", null);
    }

    @Test
    public void zygSlotsCountdownBuyAndClaims() {
        NewResourcesStoreDialog d = open();
        String[] titles = {"金币宝库", "钻石宝库", "经验宝库", "强化宝库"};
        // Slots are numbered from 1 in view ids, while the titles array counts from 0.
        for (int i = 1; i <= 4; i++) {
            assertEquals(titles[i - 1], text(d, "item_" + i + "_title"));
            assertEquals(View.VISIBLE, find(d, "item_" + i).getVisibility());
        }
        TextView left = find(d, "gm_resource_button_left");
        TextView right = find(d, "gm_resource_button_right");
        TextView oneKey = find(d, "gm_resource_button_oneKey");
        GridView bought = find(d, "gm_resource_chose_zyg_grid2");

        // Slot 1 is chosen first: price, free countdown, right button waits.
        assertEquals("30 元激活", left.getText().toString());
        // Slot 1 is not bought, so the buy button shows its price, and the free-claim button stays
        // disabled until the countdown ends.
        assertTrue(left.isShown());
        assertFalse(right.isEnabled());
        // The first tick shows the full two hours; only the second tick takes a second off.
        tick(1);
        assertEquals("02时00分00秒", text(d, "gm_resource_zyg_time"));
        tick(1);
        assertEquals("01时59分59秒", text(d, "gm_resource_zyg_time"));

        // Choosing a slot: its desc and rewards follow, one slot at a time is marked.
        find(d, "item_2").performClick();
        // Slot 2 is already bought, so the one-key claim replaces the buy button, and its bought
        // rewards fill the second grid.
        assertEquals("已购买，可一键领取", text(d, "gm_resource_zyg_desc"));
        assertEquals("神秘宝箱", ((GiftBean) bought.getAdapter().getItem(1)).getName());
        assertTrue(oneKey.isShown() && oneKey.isEnabled());
        assertFalse(left.isShown());
        // The chosen slot's background is disabled to mark it, and the slot chosen before is
        // enabled again.
        assertFalse(find(d, "item_2_bg").isEnabled());
        assertTrue(find(d, "item_1_bg").isEnabled());
        // Slot 4 keeps the one-key button in view but disabled, unlike slot 2.
        find(d, "item_4").performClick();
        assertTrue(oneKey.isShown());
        assertFalse(oneKey.isEnabled());
        // Slot 3's free time is over, so the free-claim button is both shown and enabled.
        find(d, "item_3").performClick();
        assertEquals("免费时间已到，可免费开启", text(d, "gm_resource_zyg_desc"));
        assertTrue(right.isShown() && right.isEnabled());
        assertFalse(left.isShown());

        // The right button claims when the free time is over.
        int mark = requests().size();
        right.performClick();
        // The claim names the slot id as both good_id and item_id under menu 11, and a red-point
        // refresh follows it.
        waitRequest(mark, "gmstore/zyg_get?game_id=1&good_id=zyg_3&item_id=zyg_3&menu_id=11");
        waitRequest(mark, "gmstore/red_point?");
        StoreTestSupport.idle();
        // After the answer is handled, the same slot can no longer offer a free claim.
        assertFalse("claimed: no second free claim", right.isShown() && right.isEnabled());

        // Buy slot 1: unpaid buys nothing; paid opens it for the one-key claim.
        find(d, "item_1").performClick();
        mark = requests().size();
        left.performClick();
        // Unpaid, the order request still goes out, but nothing changes: the buy button stays and
        // no one-key claim appears.
        waitRequest(mark, "gmstore/order?game_id=1&good_id=zyg_1&menu_id=11&money=30&name=金币宝库&remark=zyg_1");
        StoreTestSupport.idle();
        assertTrue(left.isShown());
        assertFalse(oneKey.isShown());
        SuperSdk.setPaidForTest(true);
        mark = requests().size();
        left.performClick();
        // Paid, the slot turns bought: the red points refresh, the one-key claim takes the buy
        // button's place, and the slot's logo shows.
        waitRequest(mark, "gmstore/red_point?");
        assertTrue(oneKey.isShown() && oneKey.isEnabled());
        assertFalse(left.isShown());
        assertTrue(find(d, "item_1_logo").isShown());

        mark = requests().size();
        oneKey.performClick();
        waitRequest(mark, "gmstore/zyg_get?game_id=1&good_id=zyg_1&item_id=zyg_1&menu_id=11");
        // The one-key claim's answer is awaited through the button turning disabled; the slot's
        // logo then hides.
        StoreTestSupport.waitFor("one-key claim answer", () -> !oneKey.isEnabled());
        assertFalse(find(d, "item_1_logo").isShown());

        // The first item now comes without free gifts: it is chosen with an empty free grid.
        StoreTestSupport.server().answer("menu_11.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"day_gift_get\":1,\"menu_info\":{\"list\":["
                + "{\"id\":\"zyg_5\",\"title\":\"白银宝库\",\"prop_img\":\"\",\"money\":\"6\",\"free_times\":60,\"items\":[{\"name\":\"钻石\",\"amount\":10,\"icon\":\"\"}]}]}}}");
        // Tapping the ZYG tab reloads menu 11, which now returns the body set above.
        find(d, "gm_resource_tab_zyg").performClick();
        StoreTestSupport.waitFor("item without free gifts", () -> "白银宝库".equals(text(d, "item_1_title")));
        // The new entry has no free_items field, and the free grid comes out empty rather than
        // failing.
        assertEquals(0, StoreTestSupport.<GridView>find(d, "gm_resource_chose_zyg_grid1").getAdapter().getCount());
        assertEquals("钻石", ((GiftBean) bought.getAdapter().getItem(0)).getName());
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void zygLandscapeWritesChosenTitleAndRewards() {
        NewResourcesStoreDialog d = open();
        // On a 1080p phone the dp layouts are scaled once: the chosen slot's buy button shows whole.
        TextView buy = find(d, "gm_resource_button_left");
        Rect shown = new Rect();
        assertTrue(buy.getGlobalVisibleRect(shown));
        // Equal visible and full sizes mean that no part of the buy button is clipped by its
        // parents.
        assertEquals(buy.getWidth() + "x" + buy.getHeight(), shown.width() + "x" + shown.height());
        assertTrue(buy.getHeight() >= buy.getLineHeight());
        find(d, "item_2").performClick();
        assertEquals("钻石宝库", text(d, "gm_resource_chose_title"));
        // Rewards are written as "name * amount", one per line in the second field.
        assertEquals("钻石 * 60", text(d, "gm_resource_chose_desc"));
        assertEquals("钻石 * 300\n神秘宝箱 * 1", text(d, "gm_resource_chose_desc2"));
    }

    @Test
    public void zztqRowsCountdownBuyAndClaim() {
        NewResourcesStoreDialog d = open();
        // The ZZTQ tab loads menu 14; its three rows are fixed views filled from the answer.
        find(d, "gm_resource_tab_zztq").performClick();
        View row0 = find(d, "zztq_item_0");
        View row1 = find(d, "zztq_item_1");
        View row2 = find(d, "zztq_item_2");
        StoreTestSupport.waitFor("ZZTQ rows", () -> "白银特权".equals(text(row0, "gm_resource_zztq_item_title1")));
        // Switching tabs hides the ZYG page and shows the notice.
        assertFalse(find(d, "gm_resource_zyg_page").isShown());
        assertEquals("特权奖励每日可领取一次", text(d, "gm_resource_zztq_desc"));
        assertTrue(find(d, "gm_resource_notice").isShown());
        assertEquals("体力药水 * 10\n金币 * 50000", text(row0, "gm_resource_chose_desc2"));
        assertEquals("黄金特权", text(row1, "gm_resource_zztq_item_title1"));
        // The answer holds three entries, so the fourth row is hidden.
        assertEquals(View.GONE, find(d, "zztq_item_3").getVisibility());
        // Rows 1 and 2 show the claim button instead of the buy button, unlike row 0.
        assertTrue(find(row1, "gm_resource_zztq_item_button").isShown());
        assertTrue(find(row2, "gm_resource_zztq_item_button").isShown());
        assertFalse(find(row2, "gm_resource_zztq_item_button_left").isShown());

        TextView buy = find(row0, "gm_resource_zztq_item_button_left");
        assertEquals("30元激活", buy.getText().toString());
        // As on the ZYG page, the first tick shows the full countdown.
        tick(1);
        assertEquals("01时00分00秒", text(row0, "gm_resource_zztq_time"));

        SuperSdk.setPaidForTest(true);
        int mark = requests().size();
        // A paid purchase is followed by a reload of menu 14 and a red-point refresh, in that
        // order.
        buy.performClick();
        waitRequest(mark, "gmstore/order?game_id=1&good_id=zztq_1&menu_id=14&money=30&name=白银特权&remark=zztq_1");
        waitRequest(mark, "gmstore/menu_data?game_id=1&menu_id=14");
        waitRequest(mark, "gmstore/red_point?");

        mark = requests().size();
        // The claim in row 1 also reloads menu 14.
        find(row1, "gm_resource_zztq_item_button").performClick();
        waitRequest(mark, "gmstore/zztq_get?game_id=1&good_id=zztq_2&item_id=zztq_2&menu_id=14");
        waitRequest(mark, "gmstore/menu_data?game_id=1&menu_id=14");

        // The next answer holds one other entry: the first row shows and buys it, the others go.
        StoreTestSupport.idle();
        // Idled before replacing the answer, so the earlier reloads cannot pick up this body.
        StoreTestSupport.server().answer("menu_14.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"day_gift_get\":1,\"menu_info\":{\"list\":["
                + "{\"id\":\"zztq_9\",\"title\":\"青铜特权\",\"prop_img\":\"\",\"money\":\"6\",\"free_times\":60,\"free_items\":[],\"items\":[]}]}}}");
        find(d, "gm_resource_tab_zztq").performClick();
        StoreTestSupport.waitFor("changed rows", () -> "青铜特权".equals(text(row0, "gm_resource_zztq_item_title1")));
        // With one entry, rows 1 and 2 are hidden, and row 0 reuses its buy button for the new id
        // and price.
        assertEquals(View.GONE, row1.getVisibility());
        assertEquals(View.GONE, row2.getVisibility());
        mark = requests().size();
        buy.performClick();
        waitRequest(mark, "gmstore/order?game_id=1&good_id=zztq_9&menu_id=14&money=6&name=青铜特权&remark=zztq_9");
    }

    @Test
    public void dailyBoxShowsRewardsThenRedPoints() {
        NewResourcesStoreDialog d = open();
        View box = find(d, "gm_resource_box");
        int mark = requests().size();
        box.performClick();
        // The box claims for menu 11, the page this dialog opens on.
        waitRequest(mark, "gmstore/day_reward?game_id=1&menu_id=11");
        StoreTestSupport.waitFor("reward tips", () -> ShadowDialog.getLatestDialog() instanceof RsourceRewardTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        GridView grid = find(tips, "gm_rt_grid");
        // The tips dialog lists the three rewards the server returned, in order.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("钻石", ((GiftBean) grid.getAdapter().getItem(2)).getName());
        // A cell shows its whole icon and name.
        View cell = grid.getChildAt(1);
        View icon = find(cell, "gm_resource_zyg_porp_icon");
        assertTrue(icon.getLeft() >= 0 && icon.getRight() <= cell.getWidth());
        // An ellipsis count of 0 on the first line means the name is not cut short.
        assertEquals(0, ((TextView) find(cell, "gm_resource_zyg_porp_name")).getLayout().getEllipsisCount(0));
        waitRequest(mark, "gmstore/red_point?");
        StoreTestSupport.idle();
        // Only the ZYG tab gets a red point after the claim; the ZZTQ tab's point stays hidden.
        assertEquals(View.VISIBLE, find(d, "gm_resource_tab_zyg_red").getVisibility());
        assertEquals(View.GONE, find(d, "gm_resource_tab_zztq_red").getVisibility());

        // Claimed: a second tap asks nothing.
        mark = requests().size();
        box.performClick();
        StoreTestSupport.idle();
        // A claimed box sends no request at all, not even a red-point refresh.
        assertEquals(List.of(), since(mark));

        find(tips, "gm_rt_button").performClick();
        assertFalse(tips.isShowing());
    }

    @Test
    public void spareAdaptersBindInCallersLists() {
        Activity host = StoreTestSupport.host();
        // LevelTipsAdapter reads plain maps with the keys icon, amount and name, not GiftBean.
        Map<String, Object> gold = new HashMap<>();
        gold.put("icon", "");
        gold.put("amount", 5);
        gold.put("name", "金币");
        List<GiftBean> gifts = Arrays.asList(
                JsonFactory.getInstance().jsonToObject("{\"name\":\"钻石\",\"amount\":20,\"icon\":\"\"}", GiftBean.class),
                JsonFactory.getInstance().jsonToObject("{\"name\":\"经验书\",\"amount\":3,\"icon\":\"\"}", GiftBean.class));
        ListView level = new ListView(host);
        level.setAdapter(new LevelTipsAdapter(host, Arrays.asList(gold)));
        GridView xglb = new GridView(host);
        xglb.setNumColumns(2);
        xglb.setAdapter(new XGLBTipsAdapter(host, gifts));
        ListView zztq = new ListView(host);
        // ZZTQItemAdapter accepts any list; its rows show the buy text without any data bound.
        zztq.setAdapter(new ZZTQItemAdapter(host, Arrays.asList("a", "b")));
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        for (View v : new View[]{level, xglb, zztq}) {
            root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        }
        host.setContentView(root);
        // Measuring and laying out by hand makes the lists create their child views without
        // waiting for a frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1800);

        assertEquals("金币", text(level.getChildAt(0), "propName"));
        assertEquals("5", text(level.getChildAt(0), "propNum"));
        assertEquals(2, xglb.getChildCount());
        assertEquals("经验书", text(xglb.getChildAt(1), "xslb_item_porp_name"));
        assertEquals("3", text(xglb.getChildAt(1), "xslb_item_porp_num"));
        assertEquals(2, zztq.getChildCount());
        // The expected text comes from the string resource, not a literal, so it holds for any
        // locale.
        assertEquals(MResource.getStringById(host, "gm_resource_buy"), text(zztq.getChildAt(1), "gm_resource_zztq_item_button_left"));
    }

    private static NewResourcesStoreDialog open() {
        // Waiting for the first slot title means each test starts with menu 11's answer already
        // applied.
        NewResourcesStoreDialog d = new NewResourcesStoreDialog(StoreTestSupport.host());
        d.show();
        StoreTestSupport.waitFor("ZYG data", () -> "金币宝库".equals(text(d, "item_1_title")));
        return d;
    }
}
