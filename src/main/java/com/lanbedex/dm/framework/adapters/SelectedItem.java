/*
 * Identifies one picked person by a local internal ID, a server string ID and a Type, and matches
 * it against a SelectablePerson. Equality and hashing use all three fields, so two items for the
 * same person with different IDs filled in are different keys.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * A client or participant picked in a multi-select: the local internal ID, the server (SOR) ID and
 * the kind of person. Stored as JSON and as a serialized column, and used as a map key.
 */
public class SelectedItem implements Serializable {

    public enum Type {
        CLIENT,
        PARTICIPANT
    }

    private Long internalID;
    private String id;
    private Type type;

    public SelectedItem(Long internalID, String id, Type type) {
        this.internalID = internalID;
        this.id = id;
        this.type = type;
    }

    public Long getInternalID() {
        return internalID;
    }

    public void setInternalID(Long internalID) {
        this.internalID = internalID;
    }

    public String getStringID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    /**
     * True when the person (client or participant) is the one this item names, by internal ID or
     * else by SOR ID.
     */
    public boolean checkIDs(SelectablePerson person) {
        // The internal ID is tried first; a null internal ID falls through to the SOR ID check.
        if (internalID != null && internalID == person.getInternalID()) {
            return true;
        }
        // A null or empty SOR ID never matches, so two people who both lack a SOR ID are not taken
        // as the same.
        return !StringUtil.isNullOrEmpty(id) && id.equals(person.getSORID());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedItem)) {
            return false;
        }
        SelectedItem other = (SelectedItem) o;
        // Null IDs on both sides count as equal through Objects.equals.
        return type == other.type && Objects.equals(internalID, other.internalID) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the item usable as a map
        // key. Changing an ID through a setter while the item sits in a map changes its hash.
        return Objects.hash(internalID, id, type);
    }
}
