/*
 * Immutable pair of a display label and its strength level, as returned by
 * PasswordStrengthValidator.validate.
 */
package org.raltalor.collect.android.views.password;

public class PasswordValidation {
    private final String text;
    private final PasswordStrength passwordStrength;

    public PasswordValidation(String text, PasswordStrength passwordStrength) {
        this.text = text;
        this.passwordStrength = passwordStrength;
    }

    public String getText() {
        return text;
    }

    public PasswordStrength getPasswordStrength() {
        return passwordStrength;
    }
}
