/*
 * Plain holder for one game record: each private field has a getter that returns it and a setter
 * that overwrites it, with no checks, conversion or shared state between fields. A field never set
 * reads as the Java default, so the int fields give 0, the two long times give 0L, and the String
 * and Object fields give null. Callers therefore cannot tell an unset numeric field from a stored
 * zero.
 */
package com.caldavel.gmsupersdk.bean;

public class GameItemBean {
	private int id;
	private int ostype;
	private String gameNameOld;
	private String gameName;
	private int gameType;
	private String h5LoginUrl;
	/**
	 * Kept as a long like openTime below, so values past the int range fit without overflow; this
	 * class sets no unit for either time.
	 */
	private long releaseTime;
	private long openTime;
	private String gameBigico;
	private String gameVersion;
	private int payScale;
	/**
	 * Unlike the int fields around it, status is a String, so compare it as text with equals
	 * rather than with ==.
	 */
	private String status;
	private int isRecomVoucher;
	private int companyId;
	/**
	 * These six fields are typed Object, so a setter accepts any value and a getter's result has
	 * to be checked with instanceof and cast before use; each reads as null until set.
	 */
	private Object gameDownUrlByMember;
	private Object iosGameDownUrlByMember;
	private Object shareGameUrl;
	private Object shareGameImgUrl;
	private Object date;
	private Object platformId;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOstype() {
		return ostype;
	}
	public void setOstype(int ostype) {
		this.ostype = ostype;
	}
	public String getGameNameOld() {
		return gameNameOld;
	}
	public void setGameNameOld(String gameNameOld) {
		this.gameNameOld = gameNameOld;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public int getGameType() {
		return gameType;
	}
	public void setGameType(int gameType) {
		this.gameType = gameType;
	}
	public String getH5LoginUrl() {
		return h5LoginUrl;
	}
	public void setH5LoginUrl(String h5LoginUrl) {
		this.h5LoginUrl = h5LoginUrl;
	}
	public long getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}
	public long getOpenTime() {
		return openTime;
	}
	public void setOpenTime(long openTime) {
		this.openTime = openTime;
	}
	public String getGameBigico() {
		return gameBigico;
	}
	public void setGameBigico(String gameBigico) {
		this.gameBigico = gameBigico;
	}
	public String getGameVersion() {
		return gameVersion;
	}
	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
	public int getPayScale() {
		return payScale;
	}
	public void setPayScale(int payScale) {
		this.payScale = payScale;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getIsRecomVoucher() {
		return isRecomVoucher;
	}
	public void setIsRecomVoucher(int isRecomVoucher) {
		this.isRecomVoucher = isRecomVoucher;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public Object getGameDownUrlByMember() {
		return gameDownUrlByMember;
	}
	public void setGameDownUrlByMember(Object gameDownUrlByMember) {
		this.gameDownUrlByMember = gameDownUrlByMember;
	}
	public Object getIosGameDownUrlByMember() {
		return iosGameDownUrlByMember;
	}
	public void setIosGameDownUrlByMember(Object iosGameDownUrlByMember) {
		this.iosGameDownUrlByMember = iosGameDownUrlByMember;
	}
	public Object getShareGameUrl() {
		return shareGameUrl;
	}
	public void setShareGameUrl(Object shareGameUrl) {
		this.shareGameUrl = shareGameUrl;
	}
	public Object getShareGameImgUrl() {
		return shareGameImgUrl;
	}
	public void setShareGameImgUrl(Object shareGameImgUrl) {
		this.shareGameImgUrl = shareGameImgUrl;
	}
	public Object getDate() {
		return date;
	}
	public void setDate(Object date) {
		this.date = date;
	}
	public Object getPlatformId() {
		return platformId;
	}
	public void setPlatformId(Object platformId) {
		this.platformId = platformId;
	}	
}
