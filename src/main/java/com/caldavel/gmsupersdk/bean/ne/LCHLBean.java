/*
 * Page data of the LCHL page: a page-wide recharged total and a list of tabs, each with its own
 * total, text, refresh countdown and reward rows of gifts. refresh_time is the one tab field that
 * changes on the client: calling updateTime once a second turns it into a live countdown that
 * holds at zero. Rows keep is_open and is_get, with setIs_get to mark one claimed.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class LCHLBean extends BaseMeunBean {

    private int day_gift_get;
    private MenuInfoBean menu_info;

    public int getDay_gift_get() {
        return day_gift_get;
    }

    public MenuInfoBean getMenu_info() {
        return menu_info;
    }

    public static class MenuInfoBean {

        /**
         * The page-wide total; each tab carries its own total_money as well, and nothing here ties
         * the two together.
         */
        private String total_money;
        private List<ListBeanX> list;

        public String getTotal_money() {
            return total_money;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * One tab: its text, recharged total, seconds until it refreshes and its reward rows.
         */
        public static class ListBeanX {

            private String id;
            private String title;
            private String content;
            private String total_money;
            private int refresh_time;
            private List<ListBean> list;

            /**
             * Counts refresh_time down by one per call and stops at zero.
             */
            public void updateTime() {
                // The guard keeps the count from going below zero: 3 becomes 2, 1, 0 over three
                // calls and then stays 0, and a negative value from the server is left as it is.
                if (refresh_time > 0) {
                    refresh_time--;
                }
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTotal_money() {
                return total_money;
            }

            public int getRefresh_time() {
                return refresh_time;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One reward row; is_open 1 when it can be claimed, is_get 1 once claimed.
             */
            public static class ListBean {

                /**
                 * This row's key is full_id, not id as in the JRFL and QRTQ rows.
                 */
                private String full_id;
                private String total_money;
                private int is_open;
                private int is_get;
                private List<GiftBean> items;

                public String getFull_id() {
                    return full_id;
                }

                public String getTotal_money() {
                    return total_money;
                }

                public int getIs_open() {
                    return is_open;
                }

                public int getIs_get() {
                    return is_get;
                }

                public void setIs_get(int is_get) {
                    this.is_get = is_get;
                }

                public List<GiftBean> getItems() {
                    return items;
                }
            }
        }
    }
}
