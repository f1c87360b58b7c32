/*
 * Join record tying an intake to an investigation, marked as a current or prior relationship.
 * Because of foreignAutoRefresh, ORMLite loads the linked intake and investigation whenever a link
 * is read.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;

public class IntakeLink {

	/**
	 * No-argument constructor needed by ORMLite to build objects from rows.
	 */
	public IntakeLink() {
	}

	public IntakeLink(Intake intake, Investigation investigation,
	                  Relationship relationship) {
		this.intake = intake;
		this.investigation = investigation;
		this.relationship = relationship;
	}

	@DatabaseField(generatedId = true)
	private long internalID;

	@DatabaseField(columnName = COLUMN_NAME_INTAKE, foreign = true, foreignAutoRefresh = true)
	private Intake intake;

	@DatabaseField(columnName = COLUMN_NAME_INVESTIGATION, foreign = true, foreignAutoRefresh = true)
	private Investigation investigation;

	public enum Relationship {
		CURRENT, PRIOR
	}

	/**
	 * ORMLite stores the enum by its constant name by default, so renaming CURRENT or PRIOR would
	 * stop existing rows from mapping.
	 */
	@DatabaseField(columnName = COLUMN_NAME_RELATIONSHIP)
	private Relationship relationship;

	public long getInternalID() {
		return internalID;
	}

	public Intake getIntake() {
		return intake;
	}

	public Investigation getInvestigation() {
		return investigation;
	}

	public Relationship getRelationship() {
		return relationship;
	}

	public static final String COLUMN_NAME_INTAKE = "intake";

	public static final String COLUMN_NAME_INVESTIGATION = "investigation";

	public static final String COLUMN_NAME_RELATIONSHIP = "relationship";
}
