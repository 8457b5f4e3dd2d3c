/*
 * Extends BaseMeunBean with a day_gift_get int and a menu_info list of ListBean goods entries.
 * Besides its getters and setters, ListBean has two helpers. updateTime counts lost_time down by
 * one per call and stops at 0. getSubGoodName returns good_name cut to a given length.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class XGLBBean  extends BaseMeunBean{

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String good_id;
            private String good_name;
            private String good_desc;
            private int lost_time;
            private int is_buy;
            private String money;
            private List<GiftBean> items;

            public String getGood_id() {
                return good_id;
            }

            /**
             * Each call removes one from lost_time but never takes it below 0, so repeated calls
             * from a timer end at 0: for example, 2 goes to 1, then to 0, then stays at 0. The
             * unit of time depends on how often the caller invokes this method.
             */
            public void updateTime(){
                if (lost_time > 0){
                    lost_time--;
                }
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getGood_name() {
                return good_name;
            }

            /**
             * Returns good_name whole when its length is at most end, and otherwise its first end
             * chars. For example, "ABCDEF" with end 4 gives "ABCD", and with end 10 it gives
             * "ABCDEF". good_name must be set before the call, and a negative end makes substring
             * throw StringIndexOutOfBoundsException.
             */
            public String getSubGoodName(int end){
                if (good_name.length() <= end){
                    return good_name;
                }
                return good_name.substring(0, end);
            }

            public void setGood_name(String good_name) {
                this.good_name = good_name;
            }

            public String getGood_desc() {
                return good_desc;
            }

            public void setGood_desc(String good_desc) {
                this.good_desc = good_desc;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getLost_time() {
                return lost_time;
            }

            public void setLost_time(int lost_time) {
                this.lost_time = lost_time;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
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
