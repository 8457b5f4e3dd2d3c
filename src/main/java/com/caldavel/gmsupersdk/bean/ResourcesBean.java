/*
 * Groups a version string with ten image values whose names fall into three groups, luck, day and
 * active, each stored as a String behind a getter and setter that pass it through unchanged.
 * Nothing here loads, checks or derives these values. Any field left unset stays null, so code
 * reading an image field must handle null.
 */
package com.caldavel.gmsupersdk.bean;

public class ResourcesBean {
	/**
	 * Held as a String, so comparing two versions with equals only tells same or different, not
	 * which is newer.
	 */
	private String version;
	private String img_luck_bg;

	private String img_luck_btn;

	/**
	 * The day and active groups each have four values (bg, btn, itembg, toptitlebg) while luck has
	 * only bg and btn, so code that loops over the groups cannot treat them alike.
	 */
	private String img_day_bg;

	private String img_day_btn;
	private String img_day_itembg;
	private String img_day_toptitlebg;
	private String img_active_bg;
	private String img_active_btn;
	private String img_active_itembg;
	private String img_active_toptitlebg;


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getImg_luck_bg() {
		return img_luck_bg;
	}

	public void setImg_luck_bg(String img_luck_bg) {
		this.img_luck_bg = img_luck_bg;
	}

	public String getImg_luck_btn() {
		return img_luck_btn;
	}

	public void setImg_luck_btn(String img_luck_btn) {
		this.img_luck_btn = img_luck_btn;
	}

	public String getImg_day_bg() {
		return img_day_bg;
	}

	public void setImg_day_bg(String img_day_bg) {
		this.img_day_bg = img_day_bg;
	}

	public String getImg_day_btn() {
		return img_day_btn;
	}

	public void setImg_day_btn(String img_day_btn) {
		this.img_day_btn = img_day_btn;
	}

	public String getImg_day_itembg() {
		return img_day_itembg;
	}

	public void setImg_day_itembg(String img_day_itembg) {
		this.img_day_itembg = img_day_itembg;
	}

	public String getImg_day_toptitlebg() {
		return img_day_toptitlebg;
	}

	public void setImg_day_toptitlebg(String img_day_toptitlebg) {
		this.img_day_toptitlebg = img_day_toptitlebg;
	}

	public String getImg_active_bg() {
		return img_active_bg;
	}

	public void setImg_active_bg(String img_active_bg) {
		this.img_active_bg = img_active_bg;
	}

	public String getImg_active_btn() {
		return img_active_btn;
	}

	public void setImg_active_btn(String img_active_btn) {
		this.img_active_btn = img_active_btn;
	}

	public String getImg_active_itembg() {
		return img_active_itembg;
	}

	public void setImg_active_itembg(String img_active_itembg) {
		this.img_active_itembg = img_active_itembg;
	}

	public String getImg_active_toptitlebg() {
		return img_active_toptitlebg;
	}

	public void setImg_active_toptitlebg(String img_active_toptitlebg) {
		this.img_active_toptitlebg = img_active_toptitlebg;
	}
}
