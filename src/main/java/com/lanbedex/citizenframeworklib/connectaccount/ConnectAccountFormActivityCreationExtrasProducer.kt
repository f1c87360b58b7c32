/*
 * Implements the extras function that a view model lookup calls. invoke runs the caller's producer
 * again each time it is called.
 */
package com.lanbedex.citizenframeworklib.connectaccount

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A caller-supplied producer wins; its null result or its absence falls back to the activity's
 * default extras.
 */
class ConnectAccountFormActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity): () -> CreationExtras{

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
