/*
 * Page data of the XSLB packs page: a name string, one refresh countdown for all packs, and the
 * packs on sale. Each pack mixes parsed fields with client state. Field initialisers create the
 * two maps on each new pack, and their getters hand them out directly, so callers change them in
 * place. Those changes last only as long as that pack object, until fresh data replaces it.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.HashMap;
import java.util.List;

public class XSLBData extends BaseMeunBean {

    private int day_gift_get;
    private MenuInfoBean menu_info;

    public int getDay_gift_get() {
        return day_gift_get;
    }

    public MenuInfoBean getMenu_info() {
        return menu_info;
    }

    public static class MenuInfoBean {

        private String gift_no_name;
        /**
         * Seconds until the packs are renewed.
         */
        private int refresh_time;
        private List<ListBean> list;

        public String getGift_no_name() {
            return gift_no_name;
        }

        public int getRefresh_time() {
            return refresh_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One pack: fixed gifts plus, when is_all_fixed is "1", optional_num gifts chosen from
         * optional_gift. set, tempData and choseTempData are client state (transient, never null).
         */
        public static class ListBean {

            private String good_id;
            private String gift_name;
            private String gift_money;
            /**
             * A string flag, unlike the int is_buy, so it must be compared as text, such as
             * "1".equals(...).
             */
            private String is_all_fixed;
            /**
             * Also a count sent as a string; nothing here parses it, so a null or non-numeric
             * value reaches callers unchanged.
             */
            private String optional_num;
            private int is_buy;
            private List<GiftBean> fixed_gift;
            private List<GiftBean> optional_gift;
            private transient boolean set;
            /**
             * Keyed by string, so putting a second gift under the same key replaces the first;
             * each map holds at most one gift per key.
             */
            private transient HashMap<String, GiftBean> tempData = new HashMap<>();
            /**
             * Separate from tempData; nothing here copies between the two maps.
             */
            private transient HashMap<String, GiftBean> choseTempData = new HashMap<>();

            public String getGood_id() {
                return good_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_money() {
                return gift_money;
            }

            public String getIs_all_fixed() {
                return is_all_fixed;
            }

            public String getOptional_num() {
                return optional_num;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public List<GiftBean> getFixed_gift() {
                return fixed_gift;
            }

            public List<GiftBean> getOptional_gift() {
                return optional_gift;
            }

            public boolean isSet() {
                return set;
            }

            public void setSet(boolean set) {
                this.set = set;
            }

            public HashMap<String, GiftBean> getTempData() {
                return tempData;
            }

            public HashMap<String, GiftBean> getChoseTempData() {
                return choseTempData;
            }
        }
    }
}
