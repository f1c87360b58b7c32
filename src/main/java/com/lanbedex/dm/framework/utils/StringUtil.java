package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.lanbedex.dm.core.text.TextValidator;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DynamicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {
    /**
     * Reluctant match: "{a} and {b}" yields two placeholders, "a" and "b", instead of one spanning
     * both.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{(.*?)\\}");
    private static final String ESCAPED_QUOTE = "\"\"";
    private static final String QUOTE = "\"";
    /**
     * Removed from generated names; a UUID string only holds hex digits and dashes, so the loop
     * leaves it unchanged.
     */
    private static final String[] INVALID_FILE_NAME_CHARS = new String[]{"|", "\\", "?", "*", "<", "\"", ":", ">"};

    private StringUtil() {
    }

    /**
     * Get first N symbols of string.
     * Example inputString = "ABCDEFGHIJ" maxLength = 3
     * output = "ABC"
     *
     * @param inputString input string that should be cropped
     * @param maxLength   how much symbols should exists in output
     * @return cropped substring
     */
    @NonNull
    public static String truncateString(String inputString, int maxLength) {
        // Null, empty input or a non-positive length all give "", never null.
        if (inputString == null || inputString.length() < 1 || maxLength < 1) {
            return "";
        }
        // Clamps so substring cannot pass the end: "AB" with maxLength 5 returns "AB".
        if (inputString.length() < maxLength) {
            maxLength = inputString.length();
        }
        return inputString.substring(0, maxLength);
    }

    public static String getFormattedNumber(long number) {
        return String.format(Locale.getDefault(), "%d", number);
    }

    /**
     * Returns true if the specified {@code String} is {@code null} or blank (or equals to a special text for blank values retrieve from the database like NULL or EMPTY),
     * for any other value false is returned.
     * Avoid using <code>boolean isNullOrEmpty = (thisString == null || TextUtils.isEmpty(thisString) || thisString.trim().isEmpty()); </code>
     */
    public static boolean isNullOrEmpty(String value) {
        return TextValidator.isNullOrEmpty(value);
    }

    /**
     * Returns true if the specified {@code String} is not {@code null} and not blank (or equals to a special text for blank values retrieve from the database like NULL or EMPTY),
     * for any other value false is returned.
     * Avoid using <code>boolean isNullOrEmpty = !(thisString == null || TextUtils.isEmpty(thisString) || thisString.trim().isEmpty()); </code>
     */
    public static boolean isNotNullOrEmpty(String value) {
        return TextValidator.isNotNullOrEmpty(value);
    }

    /**
     * Returns true if the specified {@Code CharSequence} is not {@Code null} and not empty, for any other value false is returned.
     */
    public static boolean isNotNullOrEmpty(CharSequence value) {
        // Unlike the String overload, whitespace-only text counts as not empty here.
        return value != null && value.length() > 0;
    }

    /**
     * Retrieves the selected text in an EditText.
     * if cut is true, deletes the selected text from the edit text, else keeps the selected text in the edit text.
     */
    public static String getSelectedText(EditText editText, boolean cut) {
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // Start and end can be reversed or -1 when there is no selection; ordering and clamping to
        // 0 keep subSequence valid.
        int min = Math.max(0, Math.min(selectionStart, selectionEnd));
        int max = Math.max(0, Math.max(selectionStart, selectionEnd));
        String value = editText.getText().subSequence(min, max).toString();
        if (cut) {
            // Edits the Editable in place, so text watchers on the field fire.
            editText.getText().replace(min, max, "");
        }
        return value;
    }

    /**
     * Gets the initials from first and last name.
     *
     * @param context   used for string res
     * @param firstName for generating initials
     * @param lastName  for generating initials
     * @return generated initials
     */
    @NonNull
    public static String getInitials(Context context, String firstName, String lastName) {
        String initials;

        // Checks both names first so the two-letter form wins; the single-letter branches only run
        // when one side is blank.
        if (!isNullOrEmpty(firstName) && !isNullOrEmpty(lastName)) {
            initials = "" + firstName.charAt(0) + lastName.charAt(0);
        } else if (!isNullOrEmpty(firstName)) {
            initials = firstName.substring(0, 1);
        } else if (!isNullOrEmpty(lastName)) {
            initials = lastName.substring(0, 1);
        } else {
            // Fallback label only when both names are blank, so the result is never empty.
            initials = context.getString(R.string.initials_not_available);
        }

        return initials;
    }

    /**
     * wraps the {@code TextView} getText().toString().trim() method
     */
    public static String getTrimmedText(TextView textView) {
        return textView == null ? "" : textView.getText().toString().trim();
    }

    /**
     * Generates a random string.
     * first generates the random string by using UUID and returns a string by removing the INVALID_FILE_NAME_CHARS[pipe, back slash, question mark, asterisk, less than, quote, colon, greater than]
     * then it will search for these character and remove them from the text
     */
    public static String randomString() {
        String uuid = UUID.randomUUID().toString();
        for (String s : INVALID_FILE_NAME_CHARS) {
            // remove the invalid file name characters
            uuid = uuid.replace(s, "");
        }
        return uuid;
    }

    /**
     * Adds bold style to specific parts of a SpannableString based on a given list of strings.
     *
     * @param spannableString The SpannableString to be modified.
     * @param parts           The list of string parts that should be bolded. Each part will be searched for in the SpannableString and bolded if found.
     * @return The modified SpannableString with the specified parts bolded.
     */
    @NonNull
    public static SpannableString addBoldToText(SpannableString spannableString, List<String> parts) {
        String fullText = spannableString.toString();

        //The (s) variable represents a single string from the provided list, --> BOLD
        for (String s : parts) {
            // Only the first occurrence of each part is bolded; later repeats stay plain.
            int start = fullText.indexOf(s);
            if (start < 0) {
                continue;
            }
            int end = start + s.length();

            // Flag 0 leaves the span's behaviour at the edges to the platform default.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);

        }
        return spannableString;
    }

    /**
     * Applies a style to specific parts of a SpannableString based on a given list of strings.
     *
     * @param context         The context in which the style is being applied.
     * @param spannableString The SpannableString to be styled.
     * @param textsToStyle    The list of text parts that should be styled. Each part will be searched for in the SpannableString and styled if found.
     * @param styleResId      The resource ID of the style to be applied to the specified text parts.
     * @return The styled SpannableString with the applied style.
     */
    @NonNull
    public static SpannableString addStyleToText(Context context, SpannableString spannableString, List<String> textsToStyle, int styleResId) {
        String fullText = spannableString.toString();

        //The (s) variable represents a single string from the provided list. --> STYLE
        for (String s : textsToStyle) {
            // As with bolding, only the first occurrence of each text is styled.
            int start = fullText.indexOf(s);
            if (start < 0) {
                continue;
            }
            int end = start + s.length();

            spannableString.setSpan(new TextAppearanceSpan(context, styleResId), start, end, 0);
        }

        return spannableString;
    }

    /**
     * Returns {@code true} if {@code value} is empty, null, or contains empty spaces.
     */
    public static boolean isNullOrEmpty(CharSequence value) {
        if (value == null) {
            return true;
        }
        // The cast routes to the builder overload; both end up testing the text through the String
        // rule.
        if (value instanceof SpannableStringBuilder) {
            return isNullOrEmpty((SpannableStringBuilder) value);
        }
        return isNullOrEmpty(value.toString());
    }

    /**
     * Returns {@code true} if {@code value} is null or its text is empty or contains only empty spaces.
     */
    public static boolean isNullOrEmpty(SpannableStringBuilder value) {
        return value == null || isNullOrEmpty(value.toString());
    }

    /**
     * Escape a String according to the rules defined in RFC 4180. Specifically:
     * 1. If a value contains a comma, newline or double quote, then the String should be enclosed
     * by double quotes.
     * 2. If a value contains a double quote character, then escape it with a preceding double quote.
     *
     * @param s The String to escape.
     * @return The escaped String.
     */
    public static String csvEscape(String s) {
        // Null and blank values become an empty field, so whitespace-only input is not kept.
        if (isNullOrEmpty(s)) {
            return "";
        }
        if (s.contains(QUOTE)) {
            // Doubling quotes comes before the delimiter test, so any quote forces wrapping: a"b
            // becomes "a""b".
            s = s.replaceAll(QUOTE, ESCAPED_QUOTE);
        }
        boolean containsDelimiters = s.indexOf(',') > -1
                || s.indexOf('\"') > -1
                || s.indexOf('\n') > -1;
        if (containsDelimiters) {
            s = QUOTE + s + QUOTE;
        }
        return s;
    }


    public static void setHTML(String text, TextView view) {
        if (isNullOrEmpty(text)) {
            view.setText("");
        } else {
            view.setText(Html.fromHtml(text));
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // Run after setText and the movement method so the spans it adjusts already exist.
            ViewUtil.applyDefensiveURLSpan(view);
        }
    }

    /**
     * Replaces placeholders in a string with corresponding values from a Map.
     *
     * @param input  The input string containing placeholders.
     * @param values A Map of values to replace placeholders.
     * @return The string with placeholders replaced by values.
     */
    public static String replacePlaceholders(String input, HashMap<String, String> values) {
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(input);

        while (matcher.find()) {
            String placeholder = matcher.group();
            // Unknown keys are replaced with "", so the braces never survive into the output.
            String value = values.get(matcher.group(1));
            if (value == null) value = "";
            // Replaces every copy of the placeholder at once; the matcher still runs over the
            // original string, so later repeats just replace nothing.
            input = input.replace(placeholder, value);
        }

        return input;
    }

    public static String textOrEmpty(String text) {
        if (text == null) return "";
        return text;
    }

    public static boolean contains(String input, String[] expressions) {

        if (input == null) return false;

        for (String containsString : expressions) {
            if (input.contains(containsString)) return true;
        }

        return false;
    }

    /**
     * Combines given lines into one line seperated by a line and some extra space above and below.
     * Leaves out empty lines or strings.
     */
    public static CharSequence combineLines(Context context, CharSequence[] input) {

        int space = context.getResources().getDimensionPixelSize(R.dimen.list_field_padding);
        List<CharSequence> texts = new ArrayList<>();

        for (CharSequence line : input) {
            if (!isNullOrEmpty(line)) {
                texts.add(line);
                // A new span object per separator, because one span cannot be attached to several
                // strings.
                SpannableString newLine = new SpannableString("\n \n");
                newLine.setSpan(new AbsoluteSizeSpan(space), 0, newLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                texts.add(newLine);
            }
        }

        if (texts.isEmpty()) {
            return new SpannableString("");
        }

        int last = texts.size() - 1;
        String removedText = texts.get(last).toString();

        // Drops only the trailing separator so lines are joined without a gap after the last one.
        if (removedText.equals("\n \n")) {
            texts.remove(last);
        }

        return TextUtils.concat(texts.toArray(new CharSequence[0]));
    }

    /**
     * <code>Html.fromHtml</code> that handles null and empty text
     */
    public static CharSequence formatHTML(CharSequence text) {
        if (isNotNullOrEmpty(text)) {
            return HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        }

        return "";
    }

    public static String replacePlaceholders(String hint, List<DynamicData> dataFields) {

        HashMap<String, String> values = new HashMap<String, String>();

        if (dataFields != null) {
            for (DynamicData data : dataFields) {
                // A duplicate field ID overwrites the earlier value, so the last one in the list
                // wins.
                values.put(data.getFieldID(), data.getValue());
            }
        }

        return replacePlaceholders(hint, values);
    }
}
