/*
 * Request body for listing forms; it adds nothing to JSONSelfServiceRequest.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

public class JSONListFormsRequest extends JSONSelfServiceRequest {
}
