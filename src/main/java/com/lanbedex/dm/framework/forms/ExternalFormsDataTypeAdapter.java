/*
 * Gson adapter that reads one JSON object from a stream and returns its compact string text.
 * Writing always throws IOException, so it only works for reading.
 */
package com.lanbedex.dm.framework.forms;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads gson JsonObjects from a stream as strings; writing is not supported.
 */
public class ExternalFormsDataTypeAdapter extends TypeAdapter<String> {
    @Override
    public void write(JsonWriter out, String value) throws IOException {
        throw new IOException("We do not support writing external form data to a JSON stream.");

    }

    @Override
    public String read(JsonReader in) throws IOException {
        // A new Gson is built on every read just to get its JsonObject adapter.
        TypeAdapter<JsonObject> adapter = new Gson().getAdapter(JsonObject.class);
        JsonObject json = adapter.read(in);
        return (json == null) ? null : json.toString();
    }
}
