/*
 * Collects per-code ICD details from several tab-separated files into one map keyed by code. Each
 * loader reads its file into a code-to-text map and merges it, reusing the code's existing entry
 * or creating one and then setting its own field. Codes found in only some files therefore get
 * entries with the other fields left null. The constructor reads four file names from
 * configuration and loads short and then long descriptions; groups and extra data load only on
 * explicit calls.
 */
package com.common.medic.icd9;

import com.common.exceptions.UtilityException;
import com.common.utilities.Utility;

import java.util.HashMap;

public class ICDCodeManager {
    
    /**
     * One details object per code, which every loader updates in place.
     */
    private HashMap<String,ICDCodeDetails> m_icdCodeDetialsMap;
    private String m_shortDesctiptionFile   = "";
    private String m_longDescriptionFile    = "";
    private String m_otherDetailsFile       = "";
    private String m_groupDesctiptionFile   = "";

    public ICDCodeManager() throws UtilityException
    {
        m_icdCodeDetialsMap = new HashMap<String, ICDCodeDetails>();
        m_shortDesctiptionFile    = Utility.getFromCongiurationFile("ICD_SHORT_DESCRIPTION_FILE");
        m_longDescriptionFile      = Utility.getFromCongiurationFile("ICD_LONG_DESCRIPTION_FILE");
        m_otherDetailsFile     = Utility.getFromCongiurationFile("ICD_OTHER_DESCRIPTION_FILE");
        m_groupDesctiptionFile       = Utility.getFromCongiurationFile("ICD_GROUP_DESCRIPTION_FILE");
        populateICDCodes();
    }

    /**
     * Group and other-detail files are not loaded here; loadGroups or loadOtherDetails must be
     * called after construction to fill those fields.
     */
    public void populateICDCodes() throws UtilityException
    {
        loadShortDescriptions();
        loadLongDescriptions();
    }

    public ICDCodeDetails getDetailsForCode(String code)
    {
        return m_icdCodeDetialsMap.get(code);
    }

    /**
     * Calling it again overwrites the short description of each code in the file and leaves other
     * codes unchanged.
     */
    public void loadShortDescriptions() throws UtilityException
    {
        HashMap<String, String> shortDescs = Utility.linesToHashMapFromTabSeparatedFile(  m_shortDesctiptionFile);
        ICDCodeDetails codeDetails = null;
        for(String code: shortDescs.keySet())
        {
            codeDetails = m_icdCodeDetialsMap.get(code);
            if(codeDetails == null)
            {
                codeDetails = new ICDCodeDetails();
                codeDetails.setCode(code);
                m_icdCodeDetialsMap.put(code, codeDetails);
            }
            codeDetails.setShortDesc(shortDescs.get(code));
        }
    }

    public void loadLongDescriptions() throws UtilityException
    {
        HashMap<String, String> longDescs = Utility.linesToHashMapFromTabSeparatedFile( m_longDescriptionFile);
        ICDCodeDetails codeDetails = null;
        for(String code: longDescs.keySet())
        {
            codeDetails = m_icdCodeDetialsMap.get(code);
            if(codeDetails == null)
            {
                codeDetails = new ICDCodeDetails();
                codeDetails.setCode(code);
                m_icdCodeDetialsMap.put(code, codeDetails);
            }
            codeDetails.setLongDesc(longDescs.get(code));
        }
    }

    public void loadGroups() throws UtilityException
    {
        HashMap<String, String> groupDesc = Utility.linesToHashMapFromTabSeparatedFile( m_groupDesctiptionFile);
        ICDCodeDetails codeDetails = null;
        for(String code: groupDesc.keySet())
        {
            codeDetails = m_icdCodeDetialsMap.get(code);
            if(codeDetails == null)
            {
                codeDetails = new ICDCodeDetails();
                codeDetails.setCode(code);
                m_icdCodeDetialsMap.put(code, codeDetails);
            }
            codeDetails.setGroup(groupDesc.get(code));
        }
    }

    public void loadOtherDetails() throws UtilityException
    {
        // The file is read into a map with one text per code, so one call adds at most one line
        // per code.
        HashMap<String, String> otherDesc = Utility.linesToHashMapFromTabSeparatedFile( m_otherDetailsFile);
        ICDCodeDetails codeDetails = null;
        for(String code: otherDesc.keySet())
        {
            codeDetails = m_icdCodeDetialsMap.get(code);
            if(codeDetails == null)
            {
                codeDetails = new ICDCodeDetails();
                codeDetails.setCode(code);
                m_icdCodeDetialsMap.put(code, codeDetails);
            }
            // Appends instead of replacing; a value never loaded counts as empty.
            String moreData = codeDetails.getMoreData();
            // Starting from null, loading "x" gives "\nx", and loading the same file again gives
            // "\nx\nx". After clearOtherData the field is "" and the next load gives "\nx" again.
            codeDetails.setMoreData((moreData == null ? "" : moreData) + "\n" + otherDesc.get(code));
        }
    }
    
    /**
     * Sets extra data to the empty string, not null, on every entry and keeps the entries in the
     * map.
     */
    public void clearOtherData()
    {
        for(String code: m_icdCodeDetialsMap.keySet())
        {
            m_icdCodeDetialsMap.get(code).setMoreData("");
        }
    }
    
    public void clearGroupData()
    {
        for(String code: m_icdCodeDetialsMap.keySet())
        {
            m_icdCodeDetialsMap.get(code).setGroup("");
        }
    }

    /**
     * Prints each entry's comma-joined form on its own line, in hash-map order.
     */
    public void showLibrary()
    {
        for(String code: m_icdCodeDetialsMap.keySet())
        {
            System.out.println(m_icdCodeDetialsMap.get(code).toString());
        }
    }



    public String getShortDesctiptionFile() {
        return m_shortDesctiptionFile;
    }

    public void setShortDesctiptionFile(String shortDesctiptionFile) {
        this.m_shortDesctiptionFile = shortDesctiptionFile;
    }

    public String getLongDescriptionFile() {
        return m_longDescriptionFile;
    }

    public void setLongDescriptionFile(String longDescriptionFile) {
        this.m_longDescriptionFile = longDescriptionFile;
    }

    public String getOtherDetailsFile() {
        return m_otherDetailsFile;
    }

    public void setOtherDetailsFile(String otherDetailsFile) {
        this.m_otherDetailsFile = otherDetailsFile;
    }

    public String getGroupDesctiptionFile() {
        return m_groupDesctiptionFile;
    }

    public void setGroupDesctiptionFile(String groupDesctiptionFile) {
        this.m_groupDesctiptionFile = groupDesctiptionFile;
    }


    /**
     * Returns the live map, so changes made by callers show up here and the reverse.
     */
    public HashMap<String, ICDCodeDetails> getIcdCodeDetialsMap() {
        return m_icdCodeDetialsMap;
    }

    /**
     * Replaces the whole map; later loader calls merge into the new one.
     */
    public void setIcdCodeDetialsMap(HashMap<String, ICDCodeDetails> icdCodeDetialsMap) {
        this.m_icdCodeDetialsMap = icdCodeDetialsMap;
    }
}
