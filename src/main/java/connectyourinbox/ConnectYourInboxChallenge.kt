package connectyourinbox

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * The one pending request to connect an email inbox: the platform, when it times out, and how far
 * it has got.
 */
@Entity(tableName = "trips_connect_your_inbox_challenge")
data class ConnectYourInboxChallenge(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val platform: EmailPlatform,
    val timeout: LocalDateTime,
    var status: ConnectYourInboxChallengeStatus,
    @ColumnInfo(name = "error_name") var errorName: String?,
)
