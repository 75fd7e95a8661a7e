/*
 * Plain data holder with nine string fields and one int, all filled by a single constructor and
 * each read or replaced through its own getter and setter. It implements Serializable, so an
 * instance can be passed or stored whole, and no field is validated anywhere.
 */
package com.brarovex.louiswzc.entity;

import java.io.Serializable;

public class MingPian implements Serializable {
	private String mpid;
	private String chuanzhen;
	private String company;
	private String companyaddress;
	private String companyip;
	private String email;
	private String tel;
	private String xingming;
	private String zhiwei;
	/**
	 * The only non-string field; neither the constructor nor setStyle limits which values it may
	 * hold.
	 */
	private int style;

	/**
	 * Nine of the ten parameters are Strings, so passing two of them in swapped order still
	 * compiles; callers must follow this exact order, which matches the field declarations.
	 */
	public MingPian(String mpid, String chuanzhen, String company,
			String companyaddress, String companyip, String email, String tel,
			String xingming, String zhiwei, int style) {
		super();
		this.mpid = mpid;
		this.chuanzhen = chuanzhen;
		this.company = company;
		this.companyaddress = companyaddress;
		this.companyip = companyip;
		this.email = email;
		this.tel = tel;
		this.xingming = xingming;
		this.zhiwei = zhiwei;
		this.style = style;
	}

	public String getMpid() {
		return mpid;
	}

	public void setMpid(String mpid) {
		this.mpid = mpid;
	}

	public String getChuanzhen() {
		return chuanzhen;
	}

	public void setChuanzhen(String chuanzhen) {
		this.chuanzhen = chuanzhen;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyaddress() {
		return companyaddress;
	}

	public void setCompanyaddress(String companyaddress) {
		this.companyaddress = companyaddress;
	}

	public String getCompanyip() {
		return companyip;
	}

	public void setCompanyip(String companyip) {
		this.companyip = companyip;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getZhiwei() {
		return zhiwei;
	}

	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
