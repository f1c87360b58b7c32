package com.lanbedex.dm.framework.masterdetail

import com.lanbedex.dm.framework.ui.activities.RefreshDataScreen
import com.lanbedex.dm.framework.views.SavedPersonDropDown
import com.lanbedex.dm.framework.views.network.OnlineIndicator

/**
 * Master detail fragments that can have a menu and act as a top level fragment with no fragments below it.
 */
abstract class TopLevelMasterDetailsFragment : MasterDetailsFragment(), OnlineIndicator.OnlineIndicatorParent,
    SavedPersonDropDown.PersonSearchManager, RefreshDataScreen {
    /**
     * Top level screens always show the online indicator and sync errors.
     */
    override fun showOnlineOfflineIndicator(): Boolean {
        return true
    }

    override fun showSyncErrors(): Boolean {
        return true
    }

    /**
     * Going back from a top level screen logs out, since no fragment lies below it.
     */
    override val logOutOnBack = true

    override val hasMenu = true
}
