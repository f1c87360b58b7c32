/*
 * Copies an assignee's contact details from parsed JSON onto an Intake record through a single
 * call to assignedDetails.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.Intake;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

public class JSONAssigned {

    private String email;
    private String fullName;
    private String username;
    private String phoneNumber;
    private String dateTimeAssigned;


    public void assignedDetails(Intake intake){
        intake.setAssignedEmail(email);
        intake.setAssignedFullName(fullName);
        intake.setAssignedUserName(username);
        intake.setAssignedPhoneNumber(phoneNumber);
        // The assignment time is parsed as a UTC date-time string only when present, so a null or
        // empty value leaves the intake's existing assigned date-time as it was, while the other
        // four setters always run, even with null.
        if (!StringUtil.isNullOrEmpty(dateTimeAssigned)) {
            intake.setAssignedDateTime(DateUtil.parseUTCDateTimeString(dateTimeAssigned));
        }
    }
}
