/*
 * Wraps a java.util.Date so that the Gson ADAPTER writes it as a UTC date-time string via
 * DateUtil. It is the date-and-time counterpart of JSONDate.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.DateUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class JSONDateTime
{
	public static final TypeAdapter<JSONDateTime> ADAPTER = new TypeAdapter<JSONDateTime>() {
		@Override
		public void write(JsonWriter out, JSONDateTime value) throws IOException {
			out.value(DateUtil.getUTCDateTimeString(value.datetime));
		}

		@Override
		public JSONDateTime read(JsonReader in) throws IOException
		{
			throw new RuntimeException("unimplemented");
		}
    };
	
	private final Date datetime;
	
	private JSONDateTime(Date datetime)
	{
		this.datetime = datetime;
	}

	/**
	 * A null argument gives a null result. With the constructor private, this is the only way to
	 * build an instance, so no instance ever holds a null Date.
	 */
	public static JSONDateTime from(Date datetime) {
		return datetime == null ? null : new JSONDateTime(datetime);
	}
}
