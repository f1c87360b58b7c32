/*
 * A Gson type token carrying the generic type List<SelectedItem> for JSON deserialisation.
 */
package com.lanbedex.dm.framework.visit

import com.lanbedex.dm.framework.adapters.SelectedItem
import com.google.gson.reflect.TypeToken

class ScheduleOverlayFragmentSelectedItemListTypeToken internal constructor() : TypeToken<List<SelectedItem>>()
