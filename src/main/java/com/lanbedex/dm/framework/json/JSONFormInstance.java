/*
 * Holds one form instance received as JSON and copies it onto local database entities.
 * assignFormInstanceDetails resolves the form type and version and fills a FormInstance.
 * assignCaseFormInstanceDetails resolves the case form type, fills a CaseFormInstance and attaches
 * the given FormInstance. insertCustomData writes custom values against a CaseFormInstance. Each
 * method mutates the object passed in rather than creating a new one.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.forms.FormOriginalDataConverter;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;
import java.util.List;

public class JSONFormInstance
{
	/**
	 * Written under the key caseFormID, but input that uses formInstanceID is also accepted when
	 * reading.
	 */
	@SerializedName( alternate = "formInstanceID", value = "caseFormID" )
	private String caseFormID;
	private String username;
	private boolean editable;
	private String status;
	private String createdDateTime;
	private String completedDateTime;
	private String completedBy;
	private String completedByFullName;
	private String createdByFullName;
	private String caseFormTypeName;
	private int formTypeVersionNumber;
	private String formData;
	private String formTypeName;
	private String summary;
	private boolean canDelete;
	private boolean canComplete;
	private List<JSONFormBinary> binaries;
	private List<DynamicData> customData;

	public CaseFormInstance assignCaseFormInstanceDetails( CaseFormInstance caseFormInstance, FormRelatable formRelatable, FormInstance formInstance )
			throws SQLException
	{
		// Resolves the case form type from caseFormTypeName. That type's own type value is then
		// copied onto the instance as well.
		CaseFormType caseFormType = CaseFormTypeDao.getInstance().readExactlyOneByName( this.caseFormTypeName );

		caseFormInstance.setCaseFormType( caseFormType );
		caseFormInstance.setSORID( this.caseFormID );
		caseFormInstance.setType( caseFormType.getType() );
		caseFormInstance.setFormRelatable( formRelatable );
		// Only the creation time is parsed into a date. completedDateTime is passed on as the raw
		// string.
		caseFormInstance.setCreatedDateTime( DateUtil.parseUTCDateTimeString( this.createdDateTime ) );
		caseFormInstance.setEditable( this.editable );
		caseFormInstance.setCompletedDateTime( this.completedDateTime );
		caseFormInstance.setUsername( this.username );
		caseFormInstance.setCanComplete( this.canComplete );
		caseFormInstance.setCanDelete( this.canDelete );
		// Packs editable, canDelete, canComplete and status together into one JSON string built by
		// FormOriginalDataConverter.
		caseFormInstance.setOriginalData( FormOriginalDataConverter.INSTANCE.toJSONString( this.editable, this.canDelete, this.canComplete, this.status ) );
		// A null or empty status skips the DMFormStatus lookup and leaves the localised status
		// null. Otherwise the canonical status code is mapped to its localised value, while the
		// canonical code is still stored separately.
		String localisedStatus = StringUtil.isNullOrEmpty( status ) ? null : CodeLookupCollection.getInstance().get( "DMFormStatus", status, true ).getValue();
		caseFormInstance.setStatus( this.status ); //Canonical status
		caseFormInstance.setLocalisedStatus( localisedStatus ); //Localised status
		caseFormInstance.setCreatedByFullName( this.createdByFullName );
		caseFormInstance.setCompletedBy( this.completedBy );
		caseFormInstance.setCompletedByFullName( this.completedByFullName );
		caseFormInstance.setFormInstance( formInstance );

		return caseFormInstance;
	}

	public FormInstance assignFormInstanceDetails( FormInstance formInstance )
			throws SQLException
	{
		FormType formType = FormTypeDao.getInstance().readExactlyOneByName( this.formTypeName );

		// The version is matched by form type and version number. formTypeVersionNumber is 0 if it
		// was never filled.
		FormTypeVersion formTypeVersion = FormTypeVersionDao.getInstance().readExactlyOneByFormTypeAndVersionNumber( formType, this.formTypeVersionNumber );

		formInstance.setFormData( this.formData );
		formInstance.setSummary( this.summary );
		formInstance.setFormTypeVersion( formTypeVersion );

		return formInstance;
	}

	public List<JSONFormBinary> getBinaries()
	{
		return binaries;
	}

	public String getCaseFormID()
	{
		return caseFormID;
	}

	public String getFormType()
	{
		return formTypeName;
	}

	/**
	 * Does nothing when either the instance or customData is null. Otherwise, for each custom
	 * value it looks for an existing row matching the field ID, the ASSESSMENT relatable type and
	 * the instance's internal ID. A field that already has a row is updated instead of being
	 * inserted again.
	 */
	public void insertCustomData( CaseFormInstance caseFormInstance ) throws SQLException {

		if ( caseFormInstance != null && customData != null ) {

			DynamicDataDAO dao = DynamicDataDAO.getInstance();

			for ( DynamicData dynamicData : customData ) {

				DynamicData dbData = dao.readAtMostOne( dynamicData.getFieldID(), DynamicDataRelatable.RelatableType.ASSESSMENT, caseFormInstance.getInternalID() );

				if ( dbData == null ) {

					// A new row is tied to this case form instance before insertion, whereas an
					// existing row only receives the new value.
					dynamicData.setRelatable( caseFormInstance );
					dao.insert( dynamicData );

				} else {

					dbData.setValue( dynamicData.getValue() );
					dao.update( dbData );
				}
			}
		}
	}


}
