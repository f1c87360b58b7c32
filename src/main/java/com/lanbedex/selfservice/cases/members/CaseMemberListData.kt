package com.lanbedex.selfservice.cases.members

/**
 * Case member data class that will be used by the Case Members list.
 */
data class CaseMemberListData(val caseMemberID: String,
                              val displayName: String,
                              val role: String?,
                              val order: Int,
                              val body: CharSequence?)
