/*
 * Value holder for one int and six String fields, set together by the constructor and changed one
 * at a time through setters. No field is checked, so nulls pass through unchanged.
 */
package com.liu.JavaBean;

public class HuoyuanBean {
	private int imgtouxiang;
	private String tvname;
	private String tvbegin;
	private String tvend;
	private String tvcontent;
	private String tvjiaoyi;
	private String tvtime;
	public int getImgtouxiang() {
		return imgtouxiang;
	}
	public void setImgtouxiang(int imgtouxiang) {
		this.imgtouxiang = imgtouxiang;
	}
	public String getTvname() {
		return tvname;
	}
	public void setTvname(String tvname) {
		this.tvname = tvname;
	}
	public String getTvbegin() {
		return tvbegin;
	}
	public void setTvbegin(String tvbegin) {
		this.tvbegin = tvbegin;
	}
	public String getTvend() {
		return tvend;
	}
	public void setTvend(String tvend) {
		this.tvend = tvend;
	}
	public String getTvcontent() {
		return tvcontent;
	}
	public void setTvcontent(String tvcontent) {
		this.tvcontent = tvcontent;
	}
	public String getTvjiaoyi() {
		return tvjiaoyi;
	}
	public void setTvjiaoyi(String tvjiaoyi) {
		this.tvjiaoyi = tvjiaoyi;
	}
	public String getTvtime() {
		return tvtime;
	}
	public void setTvtime(String tvtime) {
		this.tvtime = tvtime;
	}
	/**
	 * This is the only constructor, so there is no no-arg form: callers must supply all seven
	 * values, the int first, in the order the parameters list them.
	 */
	public HuoyuanBean(int imgtouxiang, String tvname, String tvbegin,
			String tvend, String tvcontent, String tvjiaoyi, String tvtime) {
		super();
		this.imgtouxiang = imgtouxiang;
		this.tvname = tvname;
		this.tvbegin = tvbegin;
		this.tvend = tvend;
		this.tvcontent = tvcontent;
		this.tvjiaoyi = tvjiaoyi;
		this.tvtime = tvtime;
	}
}
