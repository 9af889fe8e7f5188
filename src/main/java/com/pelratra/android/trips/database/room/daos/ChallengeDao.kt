/*
 * Storage contract for the current inbox challenge, which BaseChallengeDao implements with Room.
 */
package com.pelratra.android.trips.database.room.daos

import connectyourinbox.ConnectYourInboxChallenge
import kotlinx.coroutines.flow.Flow

interface ChallengeDao {
    fun getCurrentChallengeFlow(): Flow<ConnectYourInboxChallenge>

    fun getCurrentChallenge(): ConnectYourInboxChallenge

    fun update(challenge: ConnectYourInboxChallenge)

    /**
     * In BaseChallengeDao, this replaces any stored challenge and returns the new row id.
     */
    fun setChallenge(challenge: ConnectYourInboxChallenge): Long
}
