package com.caldavel.gmsupersdk.bean.ne;

/**
 * Fields shared by every menu page bean. day_gift_get and menu_info stay in each page bean
 * (their menu_info types differ, and Gson refuses a field declared twice up a hierarchy).
 */
public class BaseMeunBean {

    private String title;
    private String rule_1;
    private String rule_2;
    private String rule_3;

    public String getTitle() {
        return title;
    }

    public String getRule_1() {
        return rule_1;
    }

    public String getRule_2() {
        return rule_2;
    }

    public String getRule_3() {
        return rule_3;
    }
}
