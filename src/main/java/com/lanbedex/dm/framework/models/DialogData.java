/*
 * Holds the text, confirm label, confirm click listener and extra Bundle for one dialog, fixed at
 * construction. Values are gathered through the nested Builder and copied across once by build().
 * Any value never given to the Builder stays null.
 */
package com.lanbedex.dm.framework.models;

import android.content.DialogInterface;
import android.os.Bundle;

public class DialogData {

    private final String message;
    private final String confirmationText;
    private final DialogInterface.OnClickListener confirmationClickListener;
    private final Bundle extras;

    /**
     * Only the Builder calls this, and it copies all four values at that moment.
     */
    private DialogData(Builder builder) {
        this.message = builder.message;
        this.confirmationText = builder.confirmationText;
        this.confirmationClickListener = builder.confirmationClickListener;
        this.extras = builder.extras;
    }

    public String getMessage() {
        return message;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public DialogInterface.OnClickListener getConfirmationClickListener() {
        return confirmationClickListener;
    }

    public Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        private String message;
        private String confirmationText;
        private DialogInterface.OnClickListener confirmationClickListener;
        private Bundle extras;

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Goes through withConfirmation with a null listener, so calling it after withConfirmation
         * drops the listener set earlier.
         */
        public Builder withConfirmationText(String confirmationText) {
            this.withConfirmation(confirmationText, null);
            return this;
        }

        /**
         * Text and listener are always set together; the last call of either method wins for both.
         */
        public Builder withConfirmation(String confirmationText, DialogInterface.OnClickListener confirmationClickListener) {
            this.confirmationText = confirmationText;
            this.confirmationClickListener = confirmationClickListener;
            return this;
        }

        public Builder withExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Does no checks, so any field never set is null in the result.
         */
        public DialogData build() {
            return new DialogData(this);
        }
    }
}
