/*
 * Exposes a query string as LiveData so that implementers supply an observable text value.
 */
package com.lanbedex.dm.framework.forms.types

import androidx.lifecycle.LiveData

interface FormTypeQueryProvider {
    val queryData: LiveData<String>
}
