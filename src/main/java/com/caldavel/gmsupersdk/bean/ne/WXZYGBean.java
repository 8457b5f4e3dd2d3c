/*
 * Extends BaseMeunBean with a day_gift_get int and a menu_info whose only content is a list of
 * ListBean entries. Each ListBean carries its own id, title, rule text, amounts and counts as
 * Strings, state markers as ints, and two GiftBean lists, free_items and items. There is no logic:
 * getters return stored values and setters overwrite them. Lists are kept by reference, so
 * changing a list obtained from getItems or getFree_items alters that entry as well.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class WXZYGBean  extends BaseMeunBean{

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
         * Null until set, so code that iterates it must check for null first; an empty list simply
         * means no entries.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String title;
            /**
             * The amounts and counts in each entry are Strings and need parsing before arithmetic,
             * while free_times and the is_ and prop_get markers are ints defaulting to 0.
             */
            private String welfare_nums;
            private String game_coin;
            private String money;
            private String super_welfare_nums;
            private String prop_img;
            private String rule_content;
            /**
             * Nothing in this class lowers free_times, so a caller that uses up a free turn must
             * write the new value back through setFree_times.
             */
            private int free_times;
            private int is_buy;
            private int is_open;
            /**
             * prop_get is an int marker like is_buy and is_open and reads as 0 until set.
             */
            private int prop_get;
            /**
             * free_items and items are separate lists; the class neither merges them nor checks
             * them for overlap.
             */
            private List<GiftBean> free_items;
            private List<GiftBean> items;

            public int getProp_get() {
                return prop_get;
            }

            public void setProp_get(int prop_get) {
                this.prop_get = prop_get;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public int getFree_times() {
                return free_times;
            }

            public void setFree_times(int free_times) {
                this.free_times = free_times;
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

            public String getRule_content() {
                return rule_content;
            }

            public void setRule_content(String rule_content) {
                this.rule_content = rule_content;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getProp_img() {
                return prop_img;
            }

            public void setProp_img(String prop_img) {
                this.prop_img = prop_img;
            }

            public String getGame_coin() {
                return game_coin;
            }

            public void setGame_coin(String game_coin) {
                this.game_coin = game_coin;
            }

            public String getWelfare_nums() {
                return welfare_nums;
            }

            public void setWelfare_nums(String welfare_nums) {
                this.welfare_nums = welfare_nums;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public String getSuper_welfare_nums() {
                return super_welfare_nums;
            }

            public void setSuper_welfare_nums(String super_welfare_nums) {
                this.super_welfare_nums = super_welfare_nums;
            }

            public List<GiftBean> getFree_items() {
                return free_items;
            }

            public void setFree_items(List<GiftBean> free_items) {
                this.free_items = free_items;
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
