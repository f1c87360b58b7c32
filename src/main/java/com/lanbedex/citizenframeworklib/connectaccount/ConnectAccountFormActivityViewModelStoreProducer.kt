/*
 * Function object that returns the activity's view model store each time it is invoked.
 */
package com.lanbedex.citizenframeworklib.connectaccount

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Hands back the activity's store, so the view model lives as long as that store and outlives
 * configuration changes.
 */
class ConnectAccountFormActivityViewModelStoreProducer(private val activity: ComponentActivity): () -> ViewModelStore{

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
