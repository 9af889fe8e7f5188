/*
 * Serves as the local store for car search paging by passing calls to the two DAOs. Results are
 * converted by the mapper before they are inserted, while remote keys and clears go straight to
 * their DAO. Reads come back as a Room PagingSource over the results table.
 */
package com.pelratra.android.search.cars.db

import android.content.Context
import androidx.paging.PagingSource
import app.search.result.SearchResult
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.network.IrisCarLocalDataSource

class CarSearchResultLocalDataSource(
    private val carSearchResultDao: CarSearchResultDao,
    private val carSearchRemoteKeyDao: CarSearchRemoteKeyDao,
    private val carSearchResultEntityMapper: CarSearchResultEntityMapper,
    private val appContext: Context
) : IrisCarLocalDataSource {

    override fun getResults(): PagingSource<Int, CarSearchResultAdCrossRefEntity> =
        carSearchResultDao.getAllCarResults()

    /**
     * Null inputs map to an empty list, which is still handed to the DAO, and rows whose resultId
     * already exists are replaced.
     */
    override suspend fun insertAll(
        combinedSearchResultList: List<SearchResult>?,
        pollResponse: IrisCarPollResponse?
    ) = carSearchResultEntityMapper.mapIrisToCarSearchResultAdCrossRef(
        pollResponse,
        combinedSearchResultList,
        appContext
    ).run { carSearchResultDao.insertAll(this) }

    /**
     * Returns the key with the highest id, or null when no key is saved.
     */
    override suspend fun getLastRemoteKey() = carSearchRemoteKeyDao.getLastRemoteKey()

    override suspend fun saveRemoteKey(key: IrisCarSearchRemoteKeyEntity) {
        carSearchRemoteKeyDao.saveRemoteKey(key)
    }

    override suspend fun clearAll() {
        carSearchResultDao.clearAll()
    }

    override suspend fun clearRemoteKeys() {
        carSearchRemoteKeyDao.clearRemoteKeys()
    }
}
