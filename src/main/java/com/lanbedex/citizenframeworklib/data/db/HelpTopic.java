/*
 * ORMLite entity for one help topic row: a generated local key, a required topic id, name and
 * ordering value, and optional questions text.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class HelpTopic {
	
	/**
	 * Assigned by the database on create. There is no setter, so only ORMLite fills it.
	 */
	@DatabaseField(generatedId=true)
	private int internalHelpTopicID;
	
	@DatabaseField(canBeNull=false)
	private String helpTopicID;
	
	@DatabaseField(canBeNull=false)
	private String name;
	
	/**
	 * A primitive, so the not-null rule always holds; it is 0 unless set.
	 */
	@DatabaseField(canBeNull=false)
	private int order;
	
	@DatabaseField(canBeNull=true)
	private String questions;	
	
	public String getHelpTopicID() {
		return helpTopicID;
	}

	public void setHelpTopicID(String helpTopicID) {
		this.helpTopicID = helpTopicID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getInternalHelpTopicID() {
		return internalHelpTopicID;
	}

	/**
	 * getData and setData read and write the questions column, whatever the accessor name
	 * suggests.
	 */
	public String getData() {
		return questions;
	}

	public void setData(String questions) {
		this.questions = questions;
	}
	
}
