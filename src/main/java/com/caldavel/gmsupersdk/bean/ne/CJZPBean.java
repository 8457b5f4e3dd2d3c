/*
 * Extends BaseMeunBean with a day_gift_get int and a nested MenuInfoBean holding a title, rule
 * text, two welfare counts, an item list and one selected extra GiftBean. Every member is a plain
 * getter or setter with no checks. As a result, the relation between super_welfare_nums and
 * super_welfare_nums_use, and the relation between extra_items_nums and items, are not enforced
 * here.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class CJZPBean extends BaseMeunBean {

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
        /**
         * Both counts are ints defaulting to 0, and nothing here keeps the used count at or below
         * the total. A remainder worked out as total minus used can therefore go negative, e.g. 3
         * - 5 = -2.
         */
        private int super_welfare_nums;
        private int super_welfare_nums_use;
        /**
         * A single GiftBean kept separate from the items list; it is null when nothing has been
         * set.
         */
        private GiftBean select_extra_items;
        private List<GiftBean> items;
        private int extra_items_nums;

        public int getExtra_items_nums() {
            return extra_items_nums;
        }

        public void setExtra_items_nums(int extra_items_nums) {
            this.extra_items_nums = extra_items_nums;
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

        public int getSuper_welfare_nums() {
            return super_welfare_nums;
        }

        public void setSuper_welfare_nums(int super_welfare_nums) {
            this.super_welfare_nums = super_welfare_nums;
        }

        public GiftBean getSelect_extra_items() {
            return select_extra_items;
        }

        public void setSelect_extra_items(GiftBean select_extra_items) {
            this.select_extra_items = select_extra_items;
        }

        public int getSuper_welfare_nums_use() {
            return super_welfare_nums_use;
        }

        public void setSuper_welfare_nums_use(int super_welfare_nums_use) {
            this.super_welfare_nums_use = super_welfare_nums_use;
        }

        public List<GiftBean> getItems() {
            return items;
        }

        public void setItems(List<GiftBean> items) {
            this.items = items;
        }


    }
}
