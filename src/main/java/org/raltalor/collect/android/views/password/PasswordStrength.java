/*
 * The three strength levels a password check can report, weakest first.
 */
package org.raltalor.collect.android.views.password;

public enum PasswordStrength {
    WEAK,
    MODERATE,
    STRONG
}
