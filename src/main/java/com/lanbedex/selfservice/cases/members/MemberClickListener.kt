/*
 * Callback the member list invokes with the tapped row's data.
 */
package com.lanbedex.selfservice.cases.members

interface MemberClickListener {

    fun onClick(caseMemberListData: CaseMemberListData)
}
