/*
 * Holds the integer request codes that form screens pass when they start an activity for a result,
 * so the code that comes back in the result callback identifies which capture, chooser or
 * permission flow finished. Each code has a distinct value, and 5, 6 and 19 are not assigned.
 */
package org.raltalor.collect.android.activities;

public class FormIntentRequestCodes {

    // request codes:
    public static final int IMAGE_CAPTURE = 1;
    public static final int BARCODE_CAPTURE = 2;
    public static final int AUDIO_CAPTURE = 3;
    public static final int VIDEO_CAPTURE = 4;
    public static final int IMAGE_CHOOSER = 7;
    public static final int AUDIO_CHOOSER = 8;
    public static final int VIDEO_CHOOSER = 9;

    public static final int EX_STRING_CAPTURE = 10;
    public static final int EX_INT_CAPTURE = 11;
    public static final int EX_DECIMAL_CAPTURE = 12;

    public static final int DRAW_IMAGE = 13;
    public static final int SIGNATURE_CAPTURE = 14;
    public static final int ANNOTATE_IMAGE = 15;
    public static final int ALIGNED_IMAGE = 16;

    public static final int BEARING_CAPTURE = 17;
    public static final int EX_GROUP_CAPTURE = 18;
    public static final int PERMISSION_UPDATE = 20;
    public static final int MULTIPLE_IMAGE_CAPTURE = 21;

    // additional parameters:
    public static final String BEARING_RESULT = "BEARING_RESULT";
}
