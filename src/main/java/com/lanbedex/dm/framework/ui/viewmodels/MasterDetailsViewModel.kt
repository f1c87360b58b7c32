/*
 * Declares an empty view model that holds no state or behaviour.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import androidx.lifecycle.ViewModel

class MasterDetailsViewModel : ViewModel()
