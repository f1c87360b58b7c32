/*
 * Wraps a java.util.Date so that the Gson ADAPTER writes it as an ISO date string built by
 * DateUtil.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.DateUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class JSONDate
{
	public static final TypeAdapter<JSONDate> ADAPTER = new TypeAdapter<JSONDate>() {
		@Override
		public void write(JsonWriter out, JSONDate value) throws IOException {
			out.value(DateUtil.getISODateString(value.date));
		}

		@Override
		public JSONDate read(JsonReader in) throws IOException
		{
			throw new RuntimeException("unimplemented");
		}
    };
		
	private final Date date;
	
	private JSONDate(Date date)
	{
		this.date = date;
	}

	/**
	 * Returns null for a null date. Because the constructor is private and this factory is the
	 * only caller, every JSONDate holds a non-null Date when write reads it.
	 */
	public static JSONDate from(Date date) {
		return date == null ? null : new JSONDate(date);
	}
}
