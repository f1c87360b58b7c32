/*
 * Carries who responded to an intake's initial concern and when, and copies those details onto an
 * Intake entity.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.Intake;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;

class JSONInitialResponse {
	
  private String responderType;
  private String responderName;
  private String responderEmail;
  private String responderPhoneNumber;
  private String responderFullName;
  private String responderUsername;

  private String responseDateTime;

  /**
   * Assigns the details about the initialConcern response onto an Intake
   */
  void assignDetail(Intake intake) throws SQLException {
	intake.setResponseType(responderType);
	intake.setResponseEmail(responderEmail);
	intake.setResponsePhoneNumber(responderPhoneNumber);
    intake.setResponseFullName(responderFullName);
    intake.setResponseUsername(responderUsername);
    intake.setResponderName(responderName);

    // Each responder field is copied as is, nulls included. The date-time is parsed as UTC only
    // when it is present, so a null or empty value leaves the intake's existing response time
    // untouched.
    if (!StringUtil.isNullOrEmpty(responseDateTime)) {
      intake.setResponseDateTime(DateUtil.parseUTCDateTimeString(responseDateTime));
    }
  }

}
