package com.lanbedex.dm.framework.utils

import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.models.FormField

/**
 * Returns whether this [DynamicScreenData] contains any [FormField]s.
 *
 * @return Whether this [DynamicScreenData] contains any [FormField]s
 */
fun DynamicScreenData?.hasFields(): Boolean = this?.fields?.isNotEmpty() ?: false
