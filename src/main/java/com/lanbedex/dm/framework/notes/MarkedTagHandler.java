/*
 * Html.fromHtml passes every tag it does not handle itself to handleTag, and only mark is acted on
 * here. An opening mark tag leaves a private marker span at the current end of the text. The
 * matching close turns the text between the marker and the close into a background-colour span.
 * Other tags are ignored.
 */
package com.lanbedex.dm.framework.notes;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Highlights the text that search snippets wrap in {@code <mark>} tags with the given colour.
 */
public class MarkedTagHandler implements Html.TagHandler {
    private static final String TAG_MARK = "mark";

    private final int highlightColor;

    public MarkedTagHandler(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_MARK.equalsIgnoreCase(tag)) {
            return;
        }
        int length = output.length();
        if (opening) {
            // A zero-length marker span keeps the start until the closing tag arrives.
            output.setSpan(new Mark(), length, length, Spanned.SPAN_MARK_MARK);
        } else {
            Mark[] marks = output.getSpans(0, length, Mark.class);
            if (marks.length > 0) {
                // The last marker returned is taken as the match for this closing tag. A closing
                // tag with no open marker does nothing.
                Mark mark = marks[marks.length - 1];
                int start = output.getSpanStart(mark);
                output.removeSpan(mark);
                // For "a<mark>bc</mark>", the marker sits at 1 and the close comes at length 3, so
                // "bc" (1 to 3) is highlighted. An empty pair gives start == length, so the marker
                // is removed and no zero-width span is added.
                if (start != length) {
                    output.setSpan(new BackgroundColorSpan(highlightColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static final class Mark {
    }
}
