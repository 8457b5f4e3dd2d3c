/*
 * Plays the host's side: it opens GMStoreDialog, waits for the first page to fill from the server,
 * switches to another page through the menu, then closes the store.
 */
package com.caldavel.gmsupersdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavel.gmsupersdk.dialog.GMStoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.caldavel.gmsupersdk.StoreTestSupport.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The host hands in its role and opens the store; the first page shows the server's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void hostOpensStoreSwitchesPageAndCloses() {
        Activity host = StoreTestSupport.host();
        GMStoreDialog dialog = new GMStoreDialog(host);
        dialog.show();

        TextView xslbTitle = find(dialog, "xslb_title");
        StoreTestSupport.waitFor("XSLB data", () -> "今日限时特惠".equals(xslbTitle.getText().toString()));
        assertTrue(xslbTitle.isShown());
        // The first page asks for menu 2, and the request carries the role the host handed in.
        assertTrue(StoreTestSupport.server().requests().contains("gmstore/menu_data?game_id=1&menu_id=2&role_id=1001&server_id=1"));

        // The sixth menu button is XGLB (menu 7).
        ViewGroup menu = find(dialog, "gm_store_menu");
        menu.getChildAt(5).performClick();
        TextView xglbTitle = find(dialog, "xglb_title");
        StoreTestSupport.waitFor("XGLB data", () -> "限购礼包".equals(xglbTitle.getText().toString()));
        assertTrue(xglbTitle.isShown());
        // Opening the XGLB page hides the first page rather than stacking on top of it.
        assertFalse(xslbTitle.isShown());

        find(dialog, "gm_store_close").performClick();
        // The close button dismisses the whole dialog.
        assertFalse(dialog.isShowing());
    }
}
