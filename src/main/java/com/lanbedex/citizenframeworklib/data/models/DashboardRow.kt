/*
 * Immutable value holding everything one dashboard card shows: its texts, an icon, a limit on
 * description lines and the card actions, with equality and copy generated from all of them.
 */
package com.lanbedex.citizenframeworklib.data.models

import android.graphics.drawable.Drawable
import com.lanbedex.dm.framework.cardactions.Action

data class DashboardRow(val dashboardID: Long,
                        val title: String?,
                        val secondaryText: String?,
                        val subtitle: String?,
                        val description: CharSequence?,
                        val footer: String?,
                        val icon: Drawable,
                        val maxDescriptionLines: Int,
                        val actions: List<Action>
)
