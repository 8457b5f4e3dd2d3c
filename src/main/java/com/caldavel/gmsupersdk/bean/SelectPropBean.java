package com.caldavel.gmsupersdk.bean;

/**
 * List element of XianshiBean's gift lists; nothing reads its members.
 */
public class SelectPropBean {
}
