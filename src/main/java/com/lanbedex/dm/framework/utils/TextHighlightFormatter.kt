package com.lanbedex.dm.framework.utils

import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import androidx.annotation.ColorInt
import com.lanbedex.dm.framework.utils.StringUtil.isNotNullOrEmpty

/**
 * Utility functions for formatting text in a search result.
 */
object TextHighlightFormatter {

    /**
     * Offset from the start of the search term to keep visible in the truncated text.
     */
    private const val HIGHLIGHT_OFFSET = 10

    /**
     * Adjusts text so that any query matches are visible and formats the text to highlight those
     * matched query characters.
     *
     * @param text [String] to adjust and format
     * @param searchQuery [String] to search for
     * @param highlightColor colour to use for the highlight
     * @param truncatedResultTemplate truncated text format template from app strings files
     */
    fun formatTextForQuery(
        text: String,
        searchQuery: String?,
        @ColorInt highlightColor: Int,
        truncatedResultTemplate: String
    ): CharSequence {
        var truncatedText = text
        var lowerCaseText = truncatedText.lowercase()
        // An empty query is treated the same as a null one, so the text is returned without a
        // highlight.
        val lowerCaseQuery: String? = if (isNotNullOrEmpty(searchQuery)) {
            searchQuery?.lowercase()
        } else {
            null
        }

        var labelValueDisplayStart = 0

        if (isNotNullOrEmpty(lowerCaseQuery)
            && lowerCaseText.contains(lowerCaseQuery!!)
        ) {
            // Only the first match is highlighted.
            labelValueDisplayStart = lowerCaseText.indexOf(lowerCaseQuery)

            // Example: a match at index 25 keeps text from index 15, so 10 characters of context
            // stay before the term.
            if (labelValueDisplayStart > HIGHLIGHT_OFFSET) {
                // If the search term occurs more than 10 characters in, truncate the text to start
                // 10 characters before the term to ensure it is displayed in the search results.

                truncatedText = String.format(
                    truncatedResultTemplate,
                    text.substring(labelValueDisplayStart - HIGHLIGHT_OFFSET)
                )

                // The template may add a prefix, so the match position is found again in the
                // formatted text rather than derived.
                labelValueDisplayStart = truncatedText.lowercase()
                    .indexOf(lowerCaseQuery)
            }

            // The span length uses the original query length; this assumes lowercasing does not
            // change the string length.
            val labelValueDisplayEnd = labelValueDisplayStart + (searchQuery?.length ?: 0)

            val searchableField = SpannableString(truncatedText)

            searchableField.setSpan(
                BackgroundColorSpan(highlightColor),
                labelValueDisplayStart,
                labelValueDisplayEnd,
                0
            )

            return searchableField
        } else {
            // Leave the text entirely unchanged.
            return SpannableString(text)
        }
    }
}
