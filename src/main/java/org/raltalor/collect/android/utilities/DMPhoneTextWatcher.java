package org.raltalor.collect.android.utilities;

import android.telephony.PhoneNumberFormattingTextWatcher;

/**
 * Formats a phone number as it is typed, in the style of the device's country.
 */
public class DMPhoneTextWatcher extends PhoneNumberFormattingTextWatcher {
}
