// Stand-in for androidx.room:room-paging 2.6.1 (not served by the registry): the paging source
// that Room's generated DAO code returns for a query typed PagingSource. It pages the query's rows
// by LIMIT and OFFSET and is invalidated when Room reports a change to its tables.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.math.max

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }
    private val registered = AtomicBoolean(false)

    /**
     * A refresh or append key is the index of the page's first row; a prepend key the index after
     * its last. Queries run on the database's query executor.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = withContext(db.queryExecutor.asCoroutineDispatcher()) {
        if (registered.compareAndSet(false, true)) db.invalidationTracker.addObserver(observer)
        val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )") { if (it.moveToFirst()) it.getInt(0) else 0 }
        val key = params.key ?: 0
        val offset = if (params is LoadParams.Prepend) max(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) key - offset else params.loadSize
        val rows = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset", ::convertRows)
        val end = offset + rows.size
        if (invalid) LoadResult.Invalid() else LoadResult.Page(
            data = rows,
            prevKey = if (offset > 0) offset else null,
            nextKey = if (end < count) end else null,
            itemsBefore = offset,
            itemsAfter = max(0, count - end),
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { max(0, it - state.config.initialLoadSize / 2) }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    private fun <T> query(sql: String, read: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        statement.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(statement)
        try {
            return read(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
