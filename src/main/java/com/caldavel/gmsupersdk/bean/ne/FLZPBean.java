/*
 * Has the same outer shape as the other BaseMeunBean subclasses here, a day_gift_get int and a
 * nested MenuInfoBean. This MenuInfoBean carries one welfare count and a single rare_items
 * GiftBean alongside the items list. The class holds data only; every method is a getter or
 * setter.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class FLZPBean  extends BaseMeunBean{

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

        private String title;
        private String rule_content;
        private int welfare_nums;
        /**
         * A single GiftBean, not a list, kept apart from items; it is null until set, and this
         * class does not check whether it also appears in items.
         */
        private GiftBean rare_items;
        private List<GiftBean> items;

        public GiftBean getRare_items() {
            return rare_items;
        }

        public void setRare_items(GiftBean rare_items) {
            this.rare_items = rare_items;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRule_content() {
            return rule_content;
        }

        public void setRule_content(String rule_content) {
            this.rule_content = rule_content;
        }

        public int getWelfare_nums() {
            return welfare_nums;
        }

        public void setWelfare_nums(int welfare_nums) {
            this.welfare_nums = welfare_nums;
        }

        public List<GiftBean> getItems() {
            return items;
        }

        public void setItems(List<GiftBean> items) {
            this.items = items;
        }


    }
}
