/*
 * Exercises the plumbing under the store pages: JsonFactory parsing of the code/msg/data envelope,
 * PayUtils claims and orders sent to the server behind StoreTestSupport, the FastClickUtil tap
 * window, TimeFormatUtil countdown text, GiftBean's shortened name and the role GMHelper rebuilds.
 * Answers arrive on the looper, so each listener appends a prefixed string to a list, and the test
 * polls the list size with waitFor before asserting. The paid flag on SuperSdk is the state shared
 * across tests, so it is reset after each one.
 */
package com.caldavel.gmsupersdk;

import android.app.Activity;
import android.os.Looper;

import com.caldavel.base.BaseObj;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.ne.GiftBean;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.listener.GetPropListener;
import com.caldavel.gmsupersdk.util.FastClickUtil;
import com.caldavel.gmsupersdk.util.PayUtils;
import com.caldavel.gmsupersdk.util.TimeFormatUtil;
import com.supersdk.common.SuperSdk;
import com.supersdk.common.listen.PayListen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Foundation: the envelope, claims and orders against the stand-in server, tap window, texts, role. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @After
    public void tearDown() {
        // Without this reset, a test that ends paid would make the first, unpaid order in
        // orderPaysOnlyWhenBillingSaysPaid succeed.
        SuperSdk.setPaidForTest(false);
    }

    @Test
    public void envelopeSuccessAndFailureCodes() {
        // Code 200 counts as success, and data is parsed into the requested bean type.
        BaseObj<GiftBean> ok = JsonFactory.getInstance().fromJson("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"限时特惠礼包\",\"amount\":3}}", GiftBean.class);
        assertTrue(ok.isSuccess());
        assertEquals(3, ok.getData().getAmount());
        BaseObj<GiftBean> bad = JsonFactory.getInstance().fromJson("{\"code\":400,\"msg\":\"库存不足\"}", GiftBean.class);
        assertFalse(bad.isSuccess());
        assertEquals(400, bad.getCode());
        assertEquals("库存不足", bad.getMsg());
        // A 201 and a missing code both fail, while a 200 succeeds whatever shape its data has.
        assertFalse(JsonFactory.getInstance().jsonToObject("{\"code\":201,\"msg\":\"\"}", BaseObj.class).isSuccess());
        assertFalse(JsonFactory.getInstance().jsonToObject("{\"msg\":\"no code\"}", BaseObj.class).isSuccess());
        assertTrue(JsonFactory.getInstance().jsonToObject("{\"code\":200,\"data\":{\"order_id\":\"A\"}}", BaseObj.class).isSuccess());
    }

    @Test
    public void claimFailureIsNotReportedAsSuccess() {
        Activity host = StoreTestSupport.host();
        List<String> got = new ArrayList<>();
        // The server answers menu_data for menu 400 with a 400 envelope.
        PayUtils.getProp(host, NewApi.MENU_DATA, "g1", "i1", 400, claimTo(got));
        StoreTestSupport.waitFor("claim failure", () -> got.size() == 1);
        // The envelope's msg reaches getPropFail unchanged and is also shown as a toast.
        assertEquals("fail:库存不足", got.get(0));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // An unknown path yields an HTTP 404, which also ends in getPropFail with the status in
        // the text.
        PayUtils.getProp(host, "gmstore/nowhere", "g1", "i1", 2, claimTo(got));
        StoreTestSupport.waitFor("network failure", () -> got.size() == 2);
        assertTrue(got.get(1), got.get(1).startsWith("fail:") && got.get(1).contains("404"));
    }

    @Test
    public void orderPaysOnlyWhenBillingSaysPaid() {
        Activity host = StoreTestSupport.host();
        List<String> got = new ArrayList<>();
        // The server log is shared across tests, so this index marks where this test's requests
        // begin.
        int before = StoreTestSupport.server().requests().size();
        GMHelper.infor = null; // as the pages do before each purchase
        // The order request goes out, but billing reports unpaid, which the listener receives as
        // pay_defeat.
        PayUtils.reqOrder(host, "xslb_101", 2, NewApi.ORDER_INDEX, "r", "礼包", "6", payTo(got));
        StoreTestSupport.waitFor("unpaid", () -> got.size() == 1);
        assertEquals("pay_defeat:unpaid", got.get(0));
        // Query keys appear in alphabetical order, and role_id and server_id come from the info
        // GMHelper rebuilt after the reset above.
        assertEquals("gmstore/order?game_id=1&good_id=xslb_101&menu_id=2&money=6&name=礼包&remark=r&role_id=1001&server_id=1",
                StoreTestSupport.server().requests().get(before));

        SuperSdk.setPaidForTest(true);
        PayUtils.reqOrder(host, "xslb_101", 2, NewApi.ORDER_INDEX, "r", "礼包", "6", payTo(got));
        StoreTestSupport.waitFor("paid", () -> got.size() == 2);
        assertTrue(got.get(1), got.get(1).startsWith("pay_success:") && got.get(1).contains("GM202501280001"));

        // The menu_data path answers menu 400 with a refusing envelope; that outcome goes to
        // defeat, not pay_defeat, so refusals before billing stay apart from unpaid ones.
        PayUtils.reqOrder(host, "xslb_101", 400, NewApi.MENU_DATA, "r", "礼包", "6", payTo(got));
        StoreTestSupport.waitFor("refused order", () -> got.size() == 3);
        assertEquals("defeat:库存不足", got.get(2));
        PayUtils.reqOrder(host, "xslb_101", 2, "gmstore/nowhere", "r", "礼包", "6", payTo(got));
        StoreTestSupport.waitFor("network failure", () -> got.size() == 4);
        assertTrue(got.get(3), got.get(3).startsWith("defeat:") && got.get(3).contains("404"));
    }

    @Test
    public void roleComesBackAfterReset() {
        StoreTestSupport.host();
        // Clearing the cached info makes getInfo rebuild it from the values the host handed in.
        GMHelper.infor = null;
        assertEquals("1", GMHelper.getInfo().getGame_id());
        assertEquals("1", GMHelper.getInfo().getServer_id());
        assertEquals("1001", GMHelper.getInfo().getRole_id());
        assertEquals("9001", GMHelper.getInfo().getSuper_user_id());
    }

    @Test
    public void fastClickWindow() {
        // isClick returns false for an accepted tap and true for one inside the window; clearing
        // forgets the last accepted tap.
        FastClickUtil.clearLastTime();
        assertFalse(FastClickUtil.isClick());
        // Trace: accepted at 0 ms, rejected at 600 and at 999, accepted at 1000, so the window is
        // 1000 ms counted from the last accepted tap.
        advance(600);
        assertTrue(FastClickUtil.isClick());
        advance(399);
        assertTrue(FastClickUtil.isClick()); // the dropped tap at 600 ms did not restart the window
        advance(1);
        assertFalse(FastClickUtil.isClick());
        // The tap at 1000 ms became the new start, so an immediate second tap is rejected.
        assertTrue(FastClickUtil.isClick());
        FastClickUtil.clearLastTime();
        assertFalse(FastClickUtil.isClick());
    }

    @Test
    public void timeAndNameTexts() {
        // 93784 s = 86400 (one day) + 7200 (2 h) + 180 (3 min) + 4 s; the day count is prepended
        // only when at least one whole day remains, and negative input clamps to zero.
        assertEquals("1天02:03:04", TimeFormatUtil.formatTimeYMD(93784));
        assertEquals("01:02:05", TimeFormatUtil.formatTimeYMD(3725));
        assertEquals("23:59:59", TimeFormatUtil.formatTimeYMD(86399));
        assertEquals("1天00:00:00", TimeFormatUtil.formatTimeYMD(86400));
        assertEquals("00:00:00", TimeFormatUtil.formatTimeYMD(-5));

        // Names of up to four characters stay whole; longer ones keep four and gain two dots; a
        // null name gives an empty string.
        assertEquals("ABCD", gift("\"ABCD\"").getOmitName());
        assertEquals("ABCD..", gift("\"ABCDE\"").getOmitName());
        assertEquals("限时特惠..", gift("\"限时特惠礼包\"").getOmitName());
        assertEquals("", gift("null").getOmitName());
    }

    private static void advance(long ms) {
        // Idling the main looper moves Robolectric's clock forward, which the tap-window trace
        // above depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static GiftBean gift(String name) {
        // The argument is spliced in as raw JSON, so callers pass a quoted string or the literal
        // null.
        return JsonFactory.getInstance().jsonToObject("{\"name\":" + name + "}", GiftBean.class);
    }

    private static GetPropListener claimTo(final List<String> got) {
        return new GetPropListener() {
            public void getPropSuccess(String msg) { got.add("success:" + msg); }
            public void getPropFail(String msg) { got.add("fail:" + msg); }
        };
    }

    private static PayListen payTo(final List<String> got) {
        // Keeps the three order outcomes apart: paid, billing not paid, and refused or failed
        // before billing.
        return new PayListen() {
            public void pay_success(String order) { got.add("pay_success:" + order); }
            public void pay_defeat(String msg) { got.add("pay_defeat:" + msg); }
            public void defeat(String msg) { got.add("defeat:" + msg); }
        };
    }
}
