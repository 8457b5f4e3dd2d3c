/*
 * Stand-in for the super SDK's payment listener (com.supersdk.*, outside code, not shipped with
 * this SDK). Only the three callbacks the store pages override are declared.
 */
package com.supersdk.common.listen;

public interface PayListen {

    /** The payment went through; the argument is the order envelope that was paid. */
    void pay_success(String order);

    /** The payment was refused or not made. */
    void pay_defeat(String msg);

    /** The order could not be placed at all (server failure or network error). */
    void defeat(String msg);
}
