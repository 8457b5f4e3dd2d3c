/*
 * Describes a gift bundle made of a fixed list and an optional list of SelectPropBean entries,
 * plus three choice slots, each a mid value paired with a description. Apart from plain getters
 * and setters, clearSelect resets all three slots together, so no slot's mid and desc disagree
 * after a reset. The lists are stored by reference: a setter keeps the caller's list and a getter
 * hands that same list back, so changes made through either side show in both.
 */
package com.caldavel.gmsupersdk.bean;

import java.util.List;

public class XianshiBean {
    private List<SelectPropBean> fixed_gift;

    private List<SelectPropBean> optional_gift;
    /**
     * good_id, gift_money, is_all_fixed and optional_num are Strings, so numeric or flag tests on
     * them need parsing or text comparison.
     */
    private String good_id;
    private String gift_name;
    private String gift_money;

    private String is_all_fixed;
    private String optional_num;
    /**
     * There are exactly three slots, so at most three optional choices can be recorded; each mid_N
     * pairs with the mid_N_desc field of the same number.
     */
    private String optional_select_mid_1;
    private String optional_select_mid_2;
    private String optional_select_mid_3;

    private int is_buy;
    private String optional_select_mid_1_desc;
    private String optional_select_mid_2_desc;
    private String optional_select_mid_3_desc;

    public String getOptional_select_mid_1_desc() {
        return optional_select_mid_1_desc;
    }

    public void setOptional_select_mid_1_desc(String optional_select_mid_1_desc) {
        this.optional_select_mid_1_desc = optional_select_mid_1_desc;
    }

    public String getOptional_select_mid_2_desc() {
        return optional_select_mid_2_desc;
    }

    public void setOptional_select_mid_2_desc(String optional_select_mid_2_desc) {
        this.optional_select_mid_2_desc = optional_select_mid_2_desc;
    }

    public String getOptional_select_mid_3_desc() {
        return optional_select_mid_3_desc;
    }

    public void setOptional_select_mid_3_desc(String optional_select_mid_3_desc) {
        this.optional_select_mid_3_desc = optional_select_mid_3_desc;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getOptional_num() {
        return optional_num;
    }

    public void setOptional_num(String optional_num) {
        this.optional_num = optional_num;
    }

    public String getIs_all_fixed() {
        return is_all_fixed;
    }

    public void setIs_all_fixed(String is_all_fixed) {
        this.is_all_fixed = is_all_fixed;
    }

    public String getOptional_select_mid_1() {
        return optional_select_mid_1;
    }

    public void setOptional_select_mid_1(String optional_select_mid_1) {
        this.optional_select_mid_1 = optional_select_mid_1;
    }

    public String getOptional_select_mid_2() {
        return optional_select_mid_2;
    }

    public void setOptional_select_mid_2(String optional_select_mid_2) {
        this.optional_select_mid_2 = optional_select_mid_2;
    }

    public String getOptional_select_mid_3() {
        return optional_select_mid_3;
    }

    public void setOptional_select_mid_3(String optional_select_mid_3) {
        this.optional_select_mid_3 = optional_select_mid_3;
    }

    public List<SelectPropBean> getFixed_gift() {
        return fixed_gift;
    }

    public void setFixed_gift(List<SelectPropBean> fixed_gift) {
        this.fixed_gift = fixed_gift;
    }



    public List<SelectPropBean> getOptional_gift() {
        return optional_gift;
    }

    public void setOptional_gift(List<SelectPropBean> optional_gift) {
        this.optional_gift = optional_gift;
    }

	/**
	 * Resets every slot to "0" and every description to "", not to null, so after this call equals
	 * and length work without a null check; the two lists are left untouched. Before the first
	 * call, and before any setter runs, the same fields are null. Example: if mid_1 is "12" with a
	 * description, one call leaves mid_1 "0" and mid_1_desc "".
	 */
	public void clearSelect(){
    	 optional_select_mid_1 = "0";
         optional_select_mid_2 = "0";
         optional_select_mid_3 = "0";
         optional_select_mid_1_desc="";
         optional_select_mid_2_desc="";
         optional_select_mid_3_desc="";
    }
}
