/*
 * Adds a day_gift_get int and a QRTQMenuInfoBean menu_info to BaseMeunBean, exposing both only
 * through a getter and setter each.
 */
package com.caldavel.gmsupersdk.bean.ne;

public class QRTQBean extends BaseMeunBean{

    private int day_gift_get;
    private QRTQMenuInfoBean menu_info;

    public int getDay_gift_get() {
        return day_gift_get;
    }

    public void setDay_gift_get(int day_gift_get) {
        this.day_gift_get = day_gift_get;
    }

    public QRTQMenuInfoBean getMenu_info() {
        return menu_info;
    }

    public void setMenu_info(QRTQMenuInfoBean menu_info) {
        this.menu_info = menu_info;
    }


}
