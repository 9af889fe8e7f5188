package entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The selected server: the table holds one row.
 */
@Entity(tableName = "server")
data class ServerEntity(
    @PrimaryKey
    @ColumnInfo(name = "host")
    val host: String,
    @ColumnInfo(name = "is_session_info_update_required")
    val isSessionInfoUpdateRequired: Boolean
)
