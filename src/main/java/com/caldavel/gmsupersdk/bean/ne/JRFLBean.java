/*
 * Page data of the JRFL page: the shared title and rule texts, then day_gift_get and a menu_info
 * whose list is one festival with its reward rows. Each row carries gifts and the is_open and
 * is_get flags. The nesting mirrors the answer's keys: menu_info.list.prop_list[].items[].
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class JRFLBean extends BaseMeunBean {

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
         * One festival, not a list.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        /**
         * The festival: its title, text, dates and reward rows.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String contents;
            /**
             * The dates stay as the server's strings; nothing in this class parses or compares
             * them.
             */
            private String start_time;
            private String end_time;
            private List<PropListBean> prop_list;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContents() {
                return contents;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public List<PropListBean> getProp_list() {
                return prop_list;
            }

            /**
             * One reward row; is_open 1 when it can be claimed, is_get 1 once claimed.
             */
            public static class PropListBean {

                private String id;
                private String title;
                /**
                 * A string as sent, not a number, so any sum or comparison needs parsing first.
                 */
                private String total_money;
                /**
                 * A key missing from the answer leaves the int at 0, which reads as not open and
                 * not claimed.
                 */
                private int is_open;
                private int is_get;
                private List<GiftBean> items;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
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

                /**
                 * The row's only setter, so a claim can be recorded in place, e.g. setIs_get(1);
                 * is_open stays as parsed.
                 */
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
