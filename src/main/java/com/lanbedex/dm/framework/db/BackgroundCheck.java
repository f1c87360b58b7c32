package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * The {@code BackgroundCheck} class represents a background check entry belonging to a client.
 */
public class BackgroundCheck {
	/**
	 * Column names used in query builders; they must match the ORMLite column names of the date
	 * field and of the foreign client field.
	 */
	public static final String COLUMN_NAME_CLIENT_ID = "client_id";
    public static final String COLUMN_NAME_DATE = "date";
    
    /**
     * Generated on insert, so it stays 0 until the entry has been created, and the transition
     * names below repeat for every unsaved entry.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

	@DatabaseField
	private String type;
	
	@DatabaseField
	private String date;

	@DatabaseField
	private String result;

	@DatabaseField
	private String failureReason;
	
	/**
	 * Only the client's id is stored in this row; foreignAutoRefresh loads the rest of the client
	 * whenever this entry is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Client client;

	/**
     * Returns the type.
     *
     * @return The Type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type
     *            The Type
     */
    public void setType(String type) {
        this.type = type;
    }

	/**
	 * Returns the date.
	 *
	 * @return The date.
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Sets the date.
	 *
	 * @param date
	 *            The date.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the check result.
	 *
	 * @return The check result.
	 */
	public String getResult() {
		return result;
	}

	/**
	 * Sets the check result.
	 *
	 * @param result
	 *            The check result.
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Returns the failure reason of this background check.
	 *
	 * @return The failure reason of this background check.
	 */
	public String getFailureReason() {
		return failureReason;
	}

	/**
	 * Sets the failure reason of this background check.
	 *
	 * @param failureReason
	 *            The failure reason of this background check.
	 */
	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	/**
	 * Returns the client to whom this background check entry belongs.
	 *
	 * @return The client to whom this background check entry belongs.
	 */
	public Client getClient() {
		return client;
	}

	/**
	 * Sets the client to whom this background check entry belongs.
	 *
	 * @param client
	 *            Sets the client to whom this background check entry belongs.
	 */
	public void setClient(Client client) {
		this.client = client;
	}

    /**
     * Returns the internal ID.
     *
     * @return The internal ID.
     */
    public long getInternalID()
    {
        return internalID;
    }

    @DatabaseField
    private String typeLocalised;

    public String getTypeLocalised() {
        return typeLocalised;
    }

    public void setTypeLocalised(String typeLocalised) {
        this.typeLocalised = typeLocalised;
    }

    @DatabaseField
    private String resultLocalised;

    public String getResultLocalised() {
        return resultLocalised;
    }

    public void setResultLocalised(String resultLocalised) {
        this.resultLocalised = resultLocalised;
    }

    //
    // Makes the type TransitionName unique for each object.
    //
    public String getTypeTransitionName() {
        // The id suffix keeps names apart when several checks are shown at once, e.g. id 42 gives
        // "backgroundCheckType42".
        return "backgroundCheckType" + internalID;
    }

    //
    // Makes the date TransitionName unique for each object.
    //
    public String getDateTransitionName() {
        // Same id suffix as the type name, with a different prefix, so the two views of one entry
        // never share a name.
        return "backgroundCheckDate" + internalID;
    }

    //
    // Makes the description TransitionName unique for each object.
    //
    public String getDescriptionTransitionName() {
        // Uses the "Desc" prefix; views paired by transition name must use this exact spelling.
        return "backgroundCheckDesc" + internalID;
    }
}
