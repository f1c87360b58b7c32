/*
 * Carries the outcome of a dynamic list screen load: items plus screen data, loaded online or from
 * offline storage, or only an error message.
 */
package com.lanbedex.dm.framework.dynamic

import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.db.DynamicScreenItem

sealed class UserDynamicListResult {
    class SuccessResult(val items: List<DynamicScreenItem>, val dynamicScreenData: DynamicScreenData) :
        UserDynamicListResult()

    class OfflineResult(val items: List<DynamicScreenItem>, val dynamicScreenData: DynamicScreenData) :
        UserDynamicListResult()

    class ErrorResult(val message: String?) : UserDynamicListResult()
}
