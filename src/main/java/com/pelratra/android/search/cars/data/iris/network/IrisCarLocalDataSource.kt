/*
 * Declares the local store for paged car results: a paging source of rows, saved remote keys
 * marking where paging stopped, and insert and clear operations.
 */
package com.pelratra.android.search.cars.data.iris.network

import androidx.paging.PagingSource
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.db.CarSearchResultAdCrossRefEntity
import com.pelratra.android.search.cars.db.IrisCarSearchRemoteKeyEntity
import app.search.result.SearchResult

interface IrisCarLocalDataSource {

    fun getResults(): PagingSource<Int, CarSearchResultAdCrossRefEntity>
    /**
     * A null result makes the remote mediator stop appending.
     */
    suspend fun getLastRemoteKey(): IrisCarSearchRemoteKeyEntity?
    suspend fun insertAll(combinedSearchResultList: List<SearchResult>?, pollResponse: IrisCarPollResponse?)
    suspend fun saveRemoteKey(key: IrisCarSearchRemoteKeyEntity)
    suspend fun clearRemoteKeys()
    suspend fun clearAll()

}
