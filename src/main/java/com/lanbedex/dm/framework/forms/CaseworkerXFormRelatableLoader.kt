/*
 * Loads the details of a form's related record and returns a Deferred that completes with null
 * once loading has finished. A Case or an Investigation has its loaded flag cleared, and the
 * matching loader is started. The loader's completion callback then completes the deferred. Any
 * other relatable completes the deferred at once. Callers use the deferred only as a finish
 * signal, because every path completes it with null.
 */
package com.lanbedex.dm.framework.forms

import android.content.Context

import com.lanbedex.dm.framework.data.XFormRelatable
import com.lanbedex.dm.framework.data.XFormRelatableLoader
import com.lanbedex.dm.framework.db.Case
import com.lanbedex.dm.framework.db.Investigation
import com.lanbedex.dm.framework.json.CasesLoader
import com.lanbedex.dm.framework.json.InvestigationLoader

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CaseworkerXFormRelatableLoader : XFormRelatableLoader {

    override suspend fun loadDetailsAsync(
        context: Context,
        relatable: XFormRelatable,
        username: String
    ): Deferred<Any?> {
        val completableDeferred = CompletableDeferred<Any?>()
        when (relatable) {
            is Case -> {
                relatable.setCaseDetailsLoaded(false)
                CasesLoader(context, null, username).loadCaseDetails(
                    relatable, false, {
                        completableDeferred.complete(null)
                    }, false
                )
            }

            is Investigation -> {
                relatable.isDetailsLoaded = false
                InvestigationLoader(context, null, username).loadInvestigationDetails(
                    relatable, false, {
                        completableDeferred.complete(null)
                    }, false
                )
            }

            else -> {
                // Other relatable types have nothing to load here, so the deferred is completed
                // immediately and anyone awaiting it is not left waiting.
                completableDeferred.complete(null)
            }
        }
        return completableDeferred
    }
}
