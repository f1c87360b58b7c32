package com.lanbedex.dm.framework.attachments;

import android.content.Context;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.Date;

/**
 * Provides mechanism to generate default name for attachments
 */
public class AttachmentNameGenerator {
    /**
     * Generates a name based on provided attachment and the current date
     *
     * @param context the context used to load string resources and date format
     * @param attachment the attachment used for the basis of the name
     * @return the generated name
     */
    public static String generateDefaultName(Context context, MediaFileRelatable attachment) {
        // Uses the date at call time, not any date stored on the attachment, in the device's short
        // date format.
        String dateString = DateUtil.getSystemFormattedHumanReadableDateInShortFormat(context, new Date());
        // The string resource must take two format arguments: the attachment reference first, then
        // the date.
        return context.getString(R.string.default_attachment_name, attachment.getReference(), dateString);
    }
}
