/*
 * Holds one item's data as plain fields: id, text, money and counts as Strings, and the four is_
 * markers as ints, each behind a getter and setter with no logic. Unset String fields read as null
 * and unset int markers read as 0, so a stored 0 cannot be told apart from a missing value.
 */
package com.caldavel.gmsupersdk.bean;

public class ResourcesItemBean {
	private String id;
	private String title;
	private String content;
	/**
	 * money, game_coin and the two nums fields are Strings even though they look numeric, so
	 * arithmetic needs a parse such as Integer.parseInt, which throws NumberFormatException for
	 * null, empty or non-numeric text.
	 */
	private String money;
	private String prop_img;
	private String game_coin;
	private String welfare_nums;
	private String super_welfare_nums;
	/**
	 * The is_ markers are ints rather than booleans, and this class does not restrict them to 0
	 * and 1.
	 */
	private int is_buy;
	private int is_coin;
	private int is_welfare;
	private int is_superwelfare;
	private String prop_desc;

	public String getProp_desc() {
		return prop_desc;
	}

	public void setProp_desc(String prop_desc) {
		this.prop_desc = prop_desc;
	}

	public int getIs_welfare() {
		return is_welfare;
	}

	public void setIs_welfare(int is_welfare) {
		this.is_welfare = is_welfare;
	}

	public int getIs_superwelfare() {
		return is_superwelfare;
	}

	public void setIs_superwelfare(int is_superwelfare) {
		this.is_superwelfare = is_superwelfare;
	}

	public int getIs_coin() {
		return is_coin;
	}

	public void setIs_coin(int is_coin) {
		this.is_coin = is_coin;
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

	public String getSuper_welfare_nums() {
		return super_welfare_nums;
	}

	public void setSuper_welfare_nums(String super_welfare_nums) {
		this.super_welfare_nums = super_welfare_nums;
	}

	public int getIs_buy() {
		return is_buy;
	}

	public void setIs_buy(int is_buy) {
		this.is_buy = is_buy;
	}
}
