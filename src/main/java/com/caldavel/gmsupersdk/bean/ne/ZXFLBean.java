package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class ZXFLBean extends BaseMeunBean {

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
         * Seconds online today, as a decimal integer string.
         */
        private String online_times;
        private String total_money;
        private List<HorizontalTitleBean> horizontal_title;
        private List<ListBean> list;

        public String getOnline_times() {
            return online_times;
        }

        public String getTotal_money() {
            return total_money;
        }

        public List<HorizontalTitleBean> getHorizontal_title() {
            return horizontal_title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One header cell: total_money (a decimal integer string) "0" shows the title instead.
         */
        public static class HorizontalTitleBean {

            private String title;
            private String total_money;

            public String getTitle() {
                return title;
            }

            public String getTotal_money() {
                return total_money;
            }
        }

        /**
         * One row: the online minutes it needs and one reward per header column.
         */
        public static class ListBean {

            private String tid;
            private String online_times;
            private List<PayRulesBean> pay_rules;

            public String getTid() {
                return tid;
            }

            public String getOnline_times() {
                return online_times;
            }

            public List<PayRulesBean> getPay_rules() {
                return pay_rules;
            }

            /**
             * One reward cell, a single gift; is_open 1 when it can be claimed, is_get 1 once
             * claimed.
             */
            public static class PayRulesBean {

                private int is_open;
                private int is_get;
                private GiftBean items;

                public int getIs_open() {
                    return is_open;
                }

                public int getIs_get() {
                    return is_get;
                }

                public GiftBean getItems() {
                    return items;
                }
            }
        }
    }
}
