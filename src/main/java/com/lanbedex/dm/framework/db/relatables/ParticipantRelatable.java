/*
 * Contract for an item of case or investigation kind that lists its participants. Unlike the other
 * contracts here, it does not extend DatabaseItem and declares getInternalID itself.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.Participant;

import java.util.List;

public interface ParticipantRelatable {

	public enum RelatedType {
		CASE, INVESTIGATION
	}

	public boolean isDetailsLoaded();

	public long getInternalID();

	public List<Participant> listParticipants();

	public RelatedType getParticipantRelatedType();

	public String getReference();

	public String getSORID();
	
	public ClientRelatable getClientRelatable();

}
