/*
 * Request for configuration, carrying a date-time string that the caller sets.
 */
package com.lanbedex.dm.framework.json;

public class JSONGetConfigRequest extends JSONBaseRequest {
	private String configDateTime;

	public void setConfigDateTime(String configDateTime) {
		this.configDateTime = configDateTime;
	}

}
