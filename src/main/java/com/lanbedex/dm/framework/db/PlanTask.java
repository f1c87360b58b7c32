/*
 * Maps one named, optionally dated task under a plan objective, with a status, lazily loaded
 * comments and links to clients. As a ClientRelatable, it finds its clients through ClientLinkDao
 * and saves and reloads itself through PlanTaskDao. Most of the other ClientRelatable hooks return
 * fixed values: the generic client screen ids, and null for the image, participant and person
 * relatables.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable
public class PlanTask implements ClientRelatable {

	@DatabaseField(generatedId = true)
	private long internalPlanTaskID;

	@DatabaseField(canBeNull = true)
	private String sorPlanTaskID;

	/**
	 * Holds the objective's id; getPlanObjective refreshes it through PlanObjectiveDao to load the
	 * remaining columns.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private PlanObjectives planObjective;

	@DatabaseField(canBeNull = false)
	private String name;

	@DatabaseField(canBeNull = true)
	private Date date;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<Comments> comments;

	/**
	 * Compared as exact text by PlanTaskDao, whose status queries look for "Complete", "In
	 * Progress" and "Incomplete".
	 */
	@DatabaseField(canBeNull = true)
	private String status;

	@Override
	public long getInternalID() {
		return internalPlanTaskID;
	}

	public void setSORID(final String newID) {
		this.sorPlanTaskID = newID;
	}

	public String getSORPlanTaskID() {
		return this.sorPlanTaskID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setPlanObjective(PlanObjectives planObjective) {
		this.planObjective = planObjective;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public PlanObjectives getPlanObjective() throws SQLException {
		PlanObjectiveDao.getInstance().refresh(planObjective);
		return planObjective;
	}

	@Override
	public String getSORID() {
		return this.sorPlanTaskID;
	}

	@Override
	public void update() throws SQLException {
		 PlanTaskDao.getInstance().update(this);
	}

	@Override
	public RELATABLE_TYPE getClientRelatableType() {
		return RELATABLE_TYPE.PLANTASK;
	}

	/**
	 * Names the column that holds this task's system-of-record id, the same value getSORID
	 * returns.
	 */
	@Override
	public String getIDFieldName() {
		return "sorPlanTaskID";
	}

	@Override
	public String getReference() {
		return name;
	}

	/**
	 * Loads every link for this task and calls getClient on each, keeping link order; no links
	 * gives an empty list.
	 */
	@Override
	public List<Client> getClients() throws SQLException {
		List<ClientLink> links = listClientLinks();
		List<Client> clients = new ArrayList<Client>();
		for (ClientLink link : links) {
			clients.add(link.getClient());
		}
		return clients;
	}

	@Override
	public List<ClientLink> listClientLinks() throws SQLException {
		return ClientLinkDao.getInstance().readAllClientLinksByClientRelatable(
				this);
	}

	/**
	 * Refreshes the lazy comments from the database and returns a detached copy.
	 */
	public List<Comments> getComments() throws SQLException {
		comments.refreshCollection();
		return new ArrayList<Comments>(comments);
	}

	/**
	 * Reloads this task's own columns in place from its row, which relies on the generated id
	 * already being set.
	 */
	@Override
	public void refresh() throws SQLException {
		PlanTaskDao.getInstance().refresh(this);
	}

	@Override
	public String getViewScreenID() {
		return "view_client_details";
	}

	@Override
	public String getEditScreenID() {
		return "edit_client";
	}

	@Override
	public String getAddPersonScreenID() {
		return "add_person";
	}

	@Override
	public ImageRelatable getImageRelatable() {
		return null;
	}

	@Override
	public boolean showClientDetailsPhoto() {
		return true;
	}

	/**
	 * Always false, so callers are told the details have not been loaded.
	 */
	@Override
	public boolean isDetailsLoaded() {
		return false;
	}

	@Override
	public boolean allowClientSearch() {
		return true;
	}

	@Override
	public boolean forceRegisterClientEnabled() {
		return false;
	}

	@Override
	public String getExpectationsText() {
		return null;
	}

	@Override
	public void setExpectationsText(String expectationsText) {
		// not used
	}

	@Override
	public boolean showLimitedDetailsTabs() {
		return false;
	}

	@Override
	public ParticipantRelatable getParticipantRelatable() {
		return null;
	}

	@Override
	public PersonRelatable getPersonRelatable() {
		return null;
	}
}
