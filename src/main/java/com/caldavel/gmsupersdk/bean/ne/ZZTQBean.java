/*
 * Page data of the ZZTQ privileges page: a list of privileges, each with text, image, price and
 * two gift lists, free_items and items. Of the three flags only is_open has a setter, so a
 * privilege can be opened in place, for example once its free countdown ends. is_buy and prop_get
 * change only with fresh data.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class ZZTQBean extends BaseMeunBean {

    private int day_gift_get;
    private MenuInfoBean menu_info;

    public int getDay_gift_get() {
        return day_gift_get;
    }

    public MenuInfoBean getMenu_info() {
        return menu_info;
    }

    public static class MenuInfoBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One privilege: bought for money, or opened free when free_times (seconds left) runs
         * out; is_open 1 when open, is_buy 1 when bought, prop_get 1 once claimed.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String rule_content;
            private String prop_img;
            /**
             * The price stays the server's string; nothing here parses it.
             */
            private String money;
            /**
             * Parsed once; nothing in this class counts it down, unlike the tab countdown in
             * LCHLBean.
             */
            private int free_times;
            private int is_open;
            private int is_buy;
            private int prop_get;
            /**
             * Either list is null when its key is absent, since neither field gets a default list.
             */
            private List<GiftBean> free_items;
            private List<GiftBean> items;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getRule_content() {
                return rule_content;
            }

            public String getProp_img() {
                return prop_img;
            }

            public String getMoney() {
                return money;
            }

            public int getFree_times() {
                return free_times;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getProp_get() {
                return prop_get;
            }

            public List<GiftBean> getFree_items() {
                return free_items;
            }

            public List<GiftBean> getItems() {
                return items;
            }
        }
    }
}
