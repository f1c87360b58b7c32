/*
 * Rates a password as weak, moderate or strong using two regular expressions, and pairs the level
 * with a localized label. The constructor loads the labels and patterns once from a JSON asset.
 * The validate method then tries the strong pattern, then the moderate one, and falls back to
 * weak.
 */
package org.raltalor.collect.android.views.password;

import android.content.Context;

import com.lanbedex.dm.core.data.AssetLoader;

import java.util.regex.Pattern;

import org.json.JSONObject;
import org.raltalor.collect.android.R;

public class PasswordStrengthValidator {
    private final String weakText;
    private final String moderateText;
    private final String strongText;
    private final Pattern moderateValidation;
    private final Pattern strongValidation;

    public PasswordStrengthValidator(Context context) {
        weakText = context.getString(R.string.password_strength_weak);
        moderateText = context.getString(R.string.password_strength_moderate);
        strongText = context.getString(R.string.password_strength_strong);

        // A missing asset or a missing "passwordStrength" object leaves both patterns null, so
        // every password then rates weak.
        JSONObject json = AssetLoader.getJSONFromAsset(context, "DMPasswordConfig.json");
        JSONObject passwordStrengthJSON = json == null ? null : json.optJSONObject("passwordStrength");
        if (passwordStrengthJSON == null) {
            moderateValidation = null;
            strongValidation = null;
        } else {
            String moderateRegex = passwordStrengthJSON.optString("mediumRegex", null);
            // Pattern.compile throws PatternSyntaxException here if the configured text is not a
            // valid regular expression.
            moderateValidation = moderateRegex == null ? null : Pattern.compile(moderateRegex);

            String strongRegex = passwordStrengthJSON.optString("strongRegex", null);
            strongValidation = strongRegex == null ? null : Pattern.compile(strongRegex);
        }
    }

    public PasswordValidation validate(String password) {
        // find accepts a match anywhere in the password, not only a whole-string match. Strong is
        // tested first, so a password matching both patterns rates strong.
        if (strongValidation != null && strongValidation.matcher(password).find()) {
            return new PasswordValidation(strongText, PasswordStrength.STRONG);
        }

        if (moderateValidation != null && moderateValidation.matcher(password).find()) {
            return new PasswordValidation(moderateText, PasswordStrength.MODERATE);
        }

        return new PasswordValidation(weakText, PasswordStrength.WEAK);
    }
}
