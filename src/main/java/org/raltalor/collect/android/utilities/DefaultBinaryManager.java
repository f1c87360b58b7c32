/*
 * Writes the binary map as a single JSON object to the given file in UTF-8, creating missing
 * parent folders first.
 */
package org.raltalor.collect.android.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stores a form's default binary map (upload reference to default value) as a JSON file.
 */
public final class DefaultBinaryManager {
    private DefaultBinaryManager() {
    }

    public static void save(HashMap<String, String> binaryMap, File file) throws IOException {
        File parent = file.getParentFile();
        // A file given as a bare name has no parent, and this step is skipped.
        if (parent != null) {
            parent.mkdirs();
        }
        // Each map entry becomes a string member of the object, and an existing file is
        // overwritten rather than appended to.
        org.apache.commons.io.FileUtils.writeStringToFile(file, new JSONObject(binaryMap).toString(), StandardCharsets.UTF_8);
    }
}
