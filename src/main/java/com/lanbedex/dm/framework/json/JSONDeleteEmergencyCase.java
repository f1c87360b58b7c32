/*
 * Request body holding only the ID of the emergency case to delete, fixed by the constructor.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteEmergencyCase extends JSONBaseRequest 
{
    @SuppressWarnings("unused")
    private String emergencyCaseID;

    public JSONDeleteEmergencyCase(String emergencyCaseID)
    {
        this.emergencyCaseID = emergencyCaseID;
    }
}
