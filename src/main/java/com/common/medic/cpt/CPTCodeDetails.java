/*
 * Plain holder for one CPT code's short and long descriptions, group and extra data, filled in
 * piece by piece by CPTCodeManager's loaders.
 */
package com.common.medic.cpt;

import java.io.Serializable;

public class CPTCodeDetails implements Serializable{
	private String m_code;
	private String m_shortDesc;
	private String m_longDesc;
	private String m_moreData;
	private String m_group;

	public String getGroup() {
		return m_group;
	}

	public void setGroup(String group) {
		this.m_group = group;
	}

	public String getCode() {
		return m_code;
	}

	public void setCode(String code) {
		this.m_code = code;
	}

	public String getShortDesc() {
		return m_shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.m_shortDesc = shortDesc;
	}

	public String getLongDesc() {
		return m_longDesc;
	}

	public void setLongDesc(String longDesc) {
		this.m_longDesc = longDesc;
	}

	public String getMoreData() {
		return m_moreData;
	}

	public void setMoreData(String moreData) {
		this.m_moreData = moreData;
	}

	/**
	 * Joins the fields with commas in the order code, short, long, group, extra; unset fields
	 * appear as the text null.
	 */
	public String toString() {
		return m_code + "," + m_shortDesc + "," + m_longDesc + "," + m_group + "," + m_moreData;
	}
}
