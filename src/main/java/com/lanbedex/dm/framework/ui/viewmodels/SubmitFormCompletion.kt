/*
 * Finishes a form submission from its HTTP result. A failure calls onSubmitError and clears the
 * progress flag. A success updates the SOR ID, reloads the details, then signals completion.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import com.lanbedex.dm.framework.networking.HTTPResult

internal suspend fun <T : XFormInstance> BaseFormInstanceDetailsViewModel<T>.completeSubmit(
    result: HTTPResult,
    xFormInstance: T
    ) {
    if (!result.isSuccess) {
        onSubmitError(xFormInstance)
        val errorMessage = result.errorMessage.orEmpty()
        // User errors and blank messages are never posted, but progress still clears below.
        if (!result.isUserError() && errorMessage.isNotEmpty()) {
            _errorEvent.postValue(errorMessage)
        }
        _operationInProgress.postValue(false)
        return
    }
    result.jsonResponse?.let {
        updateFormSORID(it, xFormInstance)
    }

    // The await suspends until the details load, so _submitComplete fires only after that.
    xFormRelatableLoader.loadDetailsAsync(
        context = context,
        relatable = xFormInstance.xFormRelatable,
        username = sharedPreferences.currentAuthName
    ).await()
    _operationInProgress.postValue(false)
    _submitComplete.postValue(null)
}
