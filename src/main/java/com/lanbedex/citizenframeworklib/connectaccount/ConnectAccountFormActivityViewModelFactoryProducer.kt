/*
 * Function object that returns the activity's default view model factory each time it is invoked.
 */
package com.lanbedex.citizenframeworklib.connectaccount

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's own default factory, read lazily so it is fetched only when the view
 * model is first created.
 */
class ConnectAccountFormActivityViewModelFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory{

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
