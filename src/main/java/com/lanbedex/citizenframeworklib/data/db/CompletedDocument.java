/*
 * Records in ORMLite when a document of a given DocumentType was completed, with a generated id.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * DO NOT OBFUSCATE
 */
@DatabaseTable
public class CompletedDocument {

	/**
	 * ORMLite needs this no-argument constructor to build objects when it reads rows.
	 */
	public CompletedDocument() {

	}

	public CompletedDocument(DateTime completedDateTime, DocumentType documentType) {
		this.completedDateTime = completedDateTime;
		this.documentType = documentType;
	}

	@SuppressWarnings("unused")
	@DatabaseField(generatedId = true)
	private long id;

	@SuppressWarnings("unused")
	@DatabaseField(canBeNull = false)
	private DateTime completedDateTime;

	/**
	 * foreignAutoRefresh makes each read load the whole DocumentType, not just its id.
	 */
	@SuppressWarnings("unused")
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private DocumentType documentType;

	public DateTime getCompletedDateTime () {
		return completedDateTime;
	}

	public DocumentType getDocumentType () {
		return documentType;
	}
}
