/*
 * Extends BaseMeunBean with a day_gift_get int and a menu_info that holds an overall total_money
 * int plus a list of ListBean entries. Each ListBean extends GmStoreDropDownBean and adds its own
 * fields. These include a String total_money, int state markers, a GiftBean list and a
 * refresh_time countdown that updateTime lowers by one per call.
 */
package com.caldavel.gmsupersdk.bean.ne;

import com.caldavel.gmsupersdk.bean.GmStoreDropDownBean;

import java.util.List;

public class ZZLBBean  extends BaseMeunBean{

    private int day_gift_get;
    private MenuInfoBean menu_info;

    public int getDay_gift_get() {
        return day_gift_get;
    }

    public void setDay_gift_get(int day_gift_get) {
        this.day_gift_get = day_gift_get;
    }

    public MenuInfoBean getMenu_info() {
        return menu_info;
    }

    public void setMenu_info(MenuInfoBean menu_info) {
        this.menu_info = menu_info;
    }

    public static class MenuInfoBean {

        /**
         * This total_money is an int, while each ListBean has its own String total_money; the two
         * are separate fields and nothing here links or sums them.
         */
        private int total_money;
        private List<ListBean> list;

        public int getTotal_money() {
            return total_money;
        }

        public void setTotal_money(int total_money) {
            this.total_money = total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends GmStoreDropDownBean{

            private String id;
            private String title;
            private String content;
            private String total_money;
            private int is_open;
            /**
             * is_open and is_get are int markers defaulting to 0, and no rule here ties them to
             * is_buy.
             */
            private int is_get;
            private List<GiftBean> items;
            /**
             * Countdown kept as an int, lowered only through updateTime or replaced through
             * setRefresh_time.
             */
            private int refresh_time;
            private int is_buy;

            /**
             * Decrements whenever refresh_time is not exactly 0, so a positive value runs down to
             * 0 and stops: for example, 2 goes to 1, then to 0, then stays unchanged. Because the
             * test is != 0 rather than > 0, a negative value keeps decreasing on each call.
             */
            public void updateTime(){
                if (refresh_time != 0){
                    refresh_time --;
                }
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public int getRefresh_time() {
                return refresh_time;
            }

            public void setRefresh_time(int refresh_time) {
                this.refresh_time = refresh_time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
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

            public void setItems(List<GiftBean> items) {
                this.items = items;
            }
        }
    }
}
