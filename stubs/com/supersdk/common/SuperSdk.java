/*
 * Billing stand-in for the super SDK's payment (com.supersdk.*, outside code, not shipped with this
 * SDK). It takes no money and shows nothing: every payment is answered "unpaid" through
 * pay_defeat, unless a test has called setPaidForTest(true), in which case pay_success gets the
 * order back.
 */
package com.supersdk.common;

import android.app.Activity;

import com.supersdk.common.listen.PayListen;

public class SuperSdk {

    private static volatile boolean paidForTest = false;

    private SuperSdk() {
    }

    /** Only tests call this. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the order (the order envelope from the store server). Answers on the calling thread.
     */
    public static void pay(Activity activity, String order, PayListen payListen) {
        if (payListen == null) {
            return;
        }
        if (paidForTest) {
            payListen.pay_success(order);
        } else {
            payListen.pay_defeat("unpaid");
        }
    }
}
