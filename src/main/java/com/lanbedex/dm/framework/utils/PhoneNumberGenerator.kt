package com.lanbedex.dm.framework.utils

import com.lanbedex.dm.framework.db.DynamicData

/**
 * Generates phone numbers.
 */
object PhoneNumberGenerator {

    /**
     * Generates the phone number
     *
     * @param originalNumber the original server side phone number
     * @param customData list of [DynamicData] used to fill the placeholders of the formatted phone number
     * @param sharedPreferences required to get the formatted phone number
     */
    fun generateNumber(
        originalNumber: String,
        customData: List<DynamicData>?,
        sharedPreferences: LanbedexSharedPreferences
    ): String {
        var phoneNumber = originalNumber

        // A stored number is returned as it is; only an empty one is built from the
        // FORMATTED_PHONE_NUMBER custom text.
        if (StringUtil.isNullOrEmpty(originalNumber)) {
            val generatedPhoneNumber =
                sharedPreferences.getCustomText("FORMATTED_PHONE_NUMBER")

            // The !! throws if placeholder replacement returns null.
            phoneNumber =
                StringUtil.replacePlaceholders(generatedPhoneNumber, customData)!!
        }

        return phoneNumber
    }
}
