/*
 * Serializable holder for one ICD code's code, short and long description, group and extra data.
 * The code manager's loaders fill it field by field, and any field left unloaded stays null.
 */
package com.common.medic.icd9;

import java.io.Serializable;

public class ICDCodeDetails implements Serializable
{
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

    @Override
    public String toString()
    {
        // Joins the fields with commas in the order code, short, long, group, extra data; null
        // fields print as "null" and commas inside descriptions are not escaped.
        return m_code + "," + m_shortDesc  + "," + m_longDesc + "," + m_group + "," + m_moreData;
    }

}
