/*
 * Room DAO for the inbox challenge table. It reads the current challenge either once or as a Flow
 * that emits on change, and it replaces the stored challenge through setChallenge.
 */
package com.pelratra.android.trips.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import connectyourinbox.ConnectYourInboxChallenge
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BaseChallengeDao : ChallengeDao {
    @Query("SELECT * FROM trips_connect_your_inbox_challenge LIMIT 1")
    abstract override fun getCurrentChallengeFlow(): Flow<ConnectYourInboxChallenge>

    @Query("SELECT * FROM trips_connect_your_inbox_challenge LIMIT 1")
    abstract override fun getCurrentChallenge(): ConnectYourInboxChallenge

    @Update
    abstract override fun update(challenge: ConnectYourInboxChallenge)

    @Insert
    abstract fun insert(challenge: ConnectYourInboxChallenge): Long

    /**
     * Clear and insert run in one transaction, so after this call the table holds only this
     * challenge, which the LIMIT 1 reads rely on because they have no ORDER BY. Returns the new
     * row id.
     */
    @Transaction
    override fun setChallenge(challenge: ConnectYourInboxChallenge): Long {
        clear()
        return insert(challenge)
    }

    @Query("DELETE FROM trips_connect_your_inbox_challenge")
    abstract fun clear()
}
