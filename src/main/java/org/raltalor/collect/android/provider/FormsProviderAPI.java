/*
 * Constants naming the forms content provider's authority, content URI and column names, so
 * callers and the provider use the same strings. Neither class can be instantiated.
 */
package org.raltalor.collect.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract of the forms content provider, which records the language last chosen for each form
 * file.
 */
public final class FormsProviderAPI {
    public static final String AUTHORITY = "org.raltalor.collect.android.provider.odk.forms";

    private FormsProviderAPI() {
    }

    public static final class FormsColumns implements BaseColumns {
        /**
         * Built from AUTHORITY, so the URI and the authority stay in step.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/forms");

        /**
         * Column holding the form file's path, by which a row belongs to one form.
         */
        public static final String FORM_FILE_PATH = "formFilePath";
        public static final String LANGUAGE = "language";

        private FormsColumns() {
        }
    }
}
