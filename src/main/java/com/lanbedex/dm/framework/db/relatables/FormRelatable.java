/*
 * Contract for a database item that forms are attached to, also usable as an XFormRelatable. An
 * implementation reports one of four kinds, links to its image, participant and client items,
 * lists its case form instances, and supplies external form data, form properties, placeholders
 * and tags.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.data.XFormRelatable;
import com.lanbedex.dm.framework.db.CaseFormInstance;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface FormRelatable extends DatabaseItem, XFormRelatable {

	/**
	 * USER has no entry in FormRelatableDao, which registers only the other three kinds.
	 */
	public enum RELATABLE_TYPE {
		CASE, INVESTIGATION, EMERGENCYCASE, USER
	};

	public boolean isDetailsLoaded();

	public ImageRelatable getImageRelatable();

	public ParticipantRelatable getParticipantRelatable();

	public RELATABLE_TYPE getFormRelatableType();

	public String getReference();

	public ClientRelatable getClientRelatable();

	public List<CaseFormInstance> getCaseForms() throws SQLException;

	public JSONObject getExternalFormData();

	public Map<String, String> getFormProperties();
	
	public String[] getTags();

    public boolean canCompleteForm();
    
    public Map<String, String> getFormPlaceHolders();

}
