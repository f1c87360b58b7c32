/*
 * Adds case-related requests to CitizenServerRequestUtil. Each method wraps the case ID number in
 * its request object and sends it through sendRequestInternal as a LIST request under its own
 * action name. The full constructor passes the response callback, progress bar and execution mode
 * to the superclass.
 */
package com.lanbedex.selfservice.networking;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.selfservice.cases.members.JSONCaseMembersRequest;
import com.lanbedex.selfservice.cases.payments.JSONCasePaymentsRequest;
import com.lanbedex.selfservice.cases.programs.JSONCaseProgramsRequest;

public class SelfServiceServerRequestUtil extends CitizenServerRequestUtil {

    public SelfServiceServerRequestUtil(Context context, ServerResponse serverResponse, ProgressBar progressBar, HTTPExecutionMode httpExecutionMode) {
        super(context, serverResponse, progressBar, httpExecutionMode);
    }

    /**
     * This constructor sets no callback, progress bar or execution mode of its own.
     */
    public SelfServiceServerRequestUtil() {
    }

    public void sendCaseMembersRequest(String caseIdNumber) {
        // The action names "listCaseMembers", "listCasePayments" and "listCasePrograms" select the
        // server operation, and all three requests use Requesttype.LIST.
        sendRequestInternal("listCaseMembers", new JSONCaseMembersRequest(caseIdNumber), Requesttype.LIST);
    }

    public void sendCasePaymentsRequest(String caseIdNumber) {
        sendRequestInternal("listCasePayments", new JSONCasePaymentsRequest(caseIdNumber), Requesttype.LIST);
    }

    public void sendCaseProgramsRequest(String caseIdNumber) {
        sendRequestInternal("listCasePrograms", new JSONCaseProgramsRequest(caseIdNumber), Requesttype.LIST);
    }
}
