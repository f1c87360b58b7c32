/*
 * Builds a content URI for a file through the androidx FileProvider whose authority is the app's
 * package name plus a fixed suffix.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileProviderUtil {
    private static final String FILE_PROVIDER = ".fileprovider";

    private FileProviderUtil() {
    }

    /**
     * A content URI that other apps can be granted access to, served by the app's file provider.
     */
    public static Uri provideFile(File file, Context context) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths that
        // provider is configured to share.
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, file);
    }
}
