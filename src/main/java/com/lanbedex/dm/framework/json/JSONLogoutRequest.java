package com.lanbedex.dm.framework.json;

public class JSONLogoutRequest extends JSONBaseRequest {
}
