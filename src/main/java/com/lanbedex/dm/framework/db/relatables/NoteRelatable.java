/*
 * Contract for a database item that notes attach to, of case, investigation or emergency case
 * kind. Besides listing its notes and participants, it links to related image, form, visit,
 * reminder, assessment and client items. It also answers flags about which note actions and menus
 * apply, such as completing a note or forcing an email option.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.Participant;

import java.sql.SQLException;
import java.util.List;

public interface NoteRelatable extends DatabaseItem {

	public enum RELATABLE_TYPE {
		CASE, INVESTIGATION, EMERGENCYCASE
	}

	public ImageRelatable getImageRelatable();

	public FormRelatable getFormRelatable();

	public VisitRelatable getVisitRelatable();

	public ReminderRelatable getReminderRelatable();

	public AssessmentRelatable getAssessmentRelatable();

	public boolean isDetailsLoaded();

	public String getReference();

	public List<Note> getNotes() throws SQLException;

	public RELATABLE_TYPE getNoteRelatableType();

	public boolean canCompleteNote();

	public boolean showReminderMenu();

	public boolean showVisitMenu();

	public boolean forceEmailNoteOption();

	public boolean showExpectationsMenus();

	public ClientRelatable getClientRelatable();

	public List<Participant> listParticipants() throws SQLException;

	public String[] getTags();
}
