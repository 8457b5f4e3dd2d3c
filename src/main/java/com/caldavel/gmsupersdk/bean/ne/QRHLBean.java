package com.caldavel.gmsupersdk.bean.ne;

import com.caldavel.gmsupersdk.bean.GmStoreDropDownBean;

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
         * One tab; is_open 1 when it can be claimed, is_get 1 once claimed.
         */
        public static class ListBean extends GmStoreDropDownBean {

            private String id;
            private String title;
            private String total_money;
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

            public void setIs_get(int is_get) {
                this.is_get = is_get;
            }

            public List<GiftBean> getItems() {
                return items;
            }
        }
    }
}
