/*
 * Plain data holder carrying four strings set through the constructor, each read or replaced by
 * its own getter and setter; it implements Serializable so an instance can be passed or stored as
 * one object.
 */
package com.brarovex.louiswzc.entity;

import java.io.Serializable;

public class JiLu implements Serializable
{
	private String updatetime;
	private String fangshi;
	private String jilu;
	private String detail;
	
	/**
	 * Stores each argument unchanged with no checks, so null values are kept as given.
	 */
	public JiLu(String updatetime, String fangshi, String jilu, String detail)
	{
		super();
		this.updatetime = updatetime;
		this.fangshi = fangshi;
		this.jilu = jilu;
		this.detail = detail;
	}

	public String getUpdatetime()
	{
		return updatetime;
	}

	public void setUpdatetime(String updatetime)
	{
		this.updatetime = updatetime;
	}

	public String getFangshi()
	{
		return fangshi;
	}

	public void setFangshi(String fangshi)
	{
		this.fangshi = fangshi;
	}

	public String getJilu()
	{
		return jilu;
	}

	public void setJilu(String jilu)
	{
		this.jilu = jilu;
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}
}
