/*
 * A Gson TypeAdapter that reads a JSON string of comma-separated values into a String array. For
 * example, "x,y" gives {"x","y"}, and an empty string gives an empty array. A null reading gives
 * an empty array too.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class StringArrayJSONAdapter extends TypeAdapter<String[]> {

    @Override
    public String[] read(JsonReader in) throws IOException {
        String stringArray = in.nextString();
        String[] array = new String[0];
        if (!StringUtil.isNullOrEmpty(stringArray)) {
            array = stringArray.split(",");
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, String[] value) throws IOException {

    }

}
