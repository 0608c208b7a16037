/*
 * Plain value holder for eight String fields, filled once by the constructor and read or replaced
 * one at a time through getters and setters. Nothing is checked, so null or empty values are kept
 * exactly as given.
 */
package com.liu.JavaBean;

public class CheyuanBean {
	private String txName;
	/**
	 * This field name starts with a capital T, so its setter and the constructor assign it without
	 * this., because the parameter tvChechang differs from it in case.
	 */
	private String TvChechang;
	private String tvZaizhong;
	private String txbeginwl;
	private String tvEndwl;
	private String tvContent;
	private String tvChangdu;
	private String tvTime;
	public String getTxName() {
		return txName;
	}
	public void setTxName(String txName) {
		this.txName = txName;
	}
	public String getTvChechang() {
		return TvChechang;
	}
	public void setTvChechang(String tvChechang) {
		TvChechang = tvChechang;
	}
	public String getTvZaizhong() {
		return tvZaizhong;
	}
	public void setTvZaizhong(String tvZaizhong) {
		this.tvZaizhong = tvZaizhong;
	}
	public String getTxbeginwl() {
		return txbeginwl;
	}
	public void setTxbeginwl(String txbeginwl) {
		this.txbeginwl = txbeginwl;
	}
	public String getTvEndwl() {
		return tvEndwl;
	}
	public void setTvEndwl(String tvEndwl) {
		this.tvEndwl = tvEndwl;
	}
	public String getTvContent() {
		return tvContent;
	}
	public void setTvContent(String tvContent) {
		this.tvContent = tvContent;
	}
	public String getTvChangdu() {
		return tvChangdu;
	}
	public void setTvChangdu(String tvChangdu) {
		this.tvChangdu = tvChangdu;
	}
	public String getTvTime() {
		return tvTime;
	}
	public void setTvTime(String tvTime) {
		this.tvTime = tvTime;
	}
	/**
	 * This is the only constructor, so the class has no no-arg constructor, and every instance
	 * needs all eight values in the order the parameters list them.
	 */
	public CheyuanBean(String txName, String tvChechang, String tvZaizhong,
			String txbeginwl, String tvEndwl, String tvContent,
			String tvChangdu, String tvTime) {
		super();
		this.txName = txName;
		TvChechang = tvChechang;
		this.tvZaizhong = tvZaizhong;
		this.txbeginwl = txbeginwl;
		this.tvEndwl = tvEndwl;
		this.tvContent = tvContent;
		this.tvChangdu = tvChangdu;
		this.tvTime = tvTime;
	}
}
