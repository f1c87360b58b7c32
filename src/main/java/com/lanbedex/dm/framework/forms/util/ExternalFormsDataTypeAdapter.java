package com.lanbedex.dm.framework.forms.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Handle parsing external data related to a form in a JSON stream of data. The Gson library allows you to create
 * {@link com.google.gson.TypeAdapter TypeAdapters} for specific data types, which in turn have methods for reading
 * in a value from JSON and writing it back as JSON. This implementation only supports reading: the JSON object found
 * in the stream is returned as its {@link String} representation. Writing is not supported.
 */
public class ExternalFormsDataTypeAdapter extends TypeAdapter<String> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(final JsonWriter out,
                      final String value) throws IOException {
        // Throwing keeps this adapter read-only, so any attempt to serialise a field that uses it
        // fails loudly instead of writing partial output.
        throw new IOException("We do not support writing external form data to a JSON stream.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String read(final JsonReader in) throws IOException {
        // The whole nested object is consumed from the stream so the reader is left positioned
        // after it; a fresh Gson instance is created on every read.
        final JsonObject object = new Gson().getAdapter(JsonObject.class).read(in);

        // A JSON null yields a null string rather than the text "null".
        return object == null ? null : object.toString();
    }

}
