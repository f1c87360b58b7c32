/*
 * Mutable holder pairing optional account-link data with two flags, all defaulting to null or
 * false.
 */
package com.lanbedex.citizenframeworklib.login

import com.lanbedex.citizenframeworklib.data.models.ConnectAccountData

data class AccountConnectionData(
        var connectAccount: ConnectAccountData? = null,
        var accountConnected: Boolean = false,
        var connectedAccountsOnly: Boolean = false,
)
