/*
 * Answers two questions about media types. canDisplayMimeType checks whether any installed
 * activity can view a MIME type by resolving an ACTION_VIEW intent through the PackageManager.
 * getExtension gives the file extension used for a MediaFile attachment type.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lanbedex.dm.framework.db.MediaFile;

import java.util.List;

public final class MimeUtil {

    public static final String TYPE_PDF = "application/pdf";

    private MimeUtil() {
    }

    public static boolean canDisplayMimeType(Context context, String mimeType) {

        boolean failed = true;

        if(mimeType != null) {
            PackageManager manager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType(mimeType);
            List<ResolveInfo> resolveInfo = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // Returns true once a single activity in the default category resolves the type; a
            // null mimeType skips the query and gives false.
            if (resolveInfo.size() > 0) {
                failed = false;
            }
        }
        return !failed;
    }

    public static String getExtension(MediaFile.AttachmentType attachmentType) {

        // Audio and video share "mp4", and any other type returns null; a null attachmentType
        // throws NullPointerException from the switch.
        switch (attachmentType) {
            case AUDIO:
            case VIDEO:
                return "mp4";
            case IMAGE:
                return "jpeg";
            default:
                return null;
        }
    }
}
