/*
 * BOTH counts as both a case member and a participant, CLIENT only as a case member, and
 * PARTICIPANT only as a participant.
 */
package com.lanbedex.dm.framework.models

enum class ClientType {
    CLIENT,
    PARTICIPANT,
    BOTH;

    fun isCaseMember(): Boolean {
        return caseMemberTypes.contains(this)
    }

    fun isParticipant(): Boolean {
        return participantTypes.contains(this)
    }
}

internal val participantTypes =
    listOf(ClientType.PARTICIPANT, ClientType.BOTH)
internal val caseMemberTypes =
    listOf(ClientType.CLIENT, ClientType.BOTH)
