package com.caldavel.gmsupersdk.bean.ne;

/**
 * One gift: its icon url, amount, name, description, and the mid and type that identify it in
 * orders.
 */
public class GiftBean {

    private String icon;
    private int amount;
    private String name;
    private String desc;
    private String mid;
    private String type;

    public String getIcon() {
        return icon;
    }

    public int getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    /**
     * The name for small cells: names longer than 4 characters are cut to the first 4 and ".."
     * is added, so "ABCDEF" gives "ABCD.." and "ABCD" stays "ABCD". A null name gives "".
     */
    public String getOmitName() {
        if (name == null) {
            return "";
        }
        if (name.codePointCount(0, name.length()) <= 4) {
            return name;
        }
        return name.substring(0, name.offsetByCodePoints(0, 4)) + "..";
    }

    public String getDesc() {
        return desc;
    }

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }
}
