/*
 * Page data of the QRHL page: a recharged total and day tabs. Its ListBean adds nothing to
 * QRTQMenuInfoBean.ListBean, so each tab shares those fields and flags and the inherited drop-down
 * selection state.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class QRHLBean extends BaseMeunBean {

    private int day_gift_get;
    private MenuInfoBean menu_info;

    public int getDay_gift_get() {
        return day_gift_get;
    }

    public MenuInfoBean getMenu_info() {
        return menu_info;
    }

    public static class MenuInfoBean {

        private String total_money;
        private List<ListBean> list;

        public String getTotal_money() {
            return total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One day tab, the same shape as a QRTQ tab.
         */
        public static class ListBean extends QRTQMenuInfoBean.ListBean {
        }
    }
}
