package com.lanbedex.dm.framework.ui.fragments

import com.lanbedex.dm.framework.utils.FormGenerator

/** Returns whether the form generator should load; in edit mode the view screen is shown instead */
internal val AddressDetailsFragment.onPreFormLoadCallback: () -> Boolean
    get() {
        // A new lambda is built on each property read. It checks formMode when invoked, not when
        // the lambda is fetched.
        return {
            var shouldLoadFormGenerator = true

            // In edit mode, go back to the view form instead
            if (this.formMode == FormGenerator.FormMode.EDIT) {
                this.showViewScreen()
                shouldLoadFormGenerator = false
            }

            shouldLoadFormGenerator
        }
    }
