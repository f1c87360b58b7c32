/*
 * Carries the first response to an intake: its ID, when the response happened, and the type,
 * username and name of the responder, all set once in the constructor.
 */
package com.lanbedex.dm.framework.json;

public class JSONUpdateInitialResponseRequest extends JSONBaseRequest {

    private String intakeID;

    private String responseDateTime;

    private String responderType;

    private String responderUsername;

    private String responderName;

    /**
     * Stores all five strings unchanged; no argument is validated and null is accepted.
     */
    public JSONUpdateInitialResponseRequest(String intakeID, String responseDateTime, String responderType, String responderUsername, String responderName) {
        this.intakeID = intakeID;
        this.responseDateTime = responseDateTime;
        this.responderType = responderType;
        this.responderUsername = responderUsername;
        this.responderName = responderName;
    }
}
