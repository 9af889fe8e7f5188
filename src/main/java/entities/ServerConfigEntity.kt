package entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The selected server's config as JSON, and whether a new one is being loaded. The table holds
 * one row.
 */
@Entity(tableName = "server_config")
data class ServerConfigEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "server_config")
    val serverConfig: String,
    @ColumnInfo(name = "is_loading")
    val isLoading: Boolean
)
