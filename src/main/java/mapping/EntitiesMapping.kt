/*
 * Converts stored and received server records into business models, with one overload per source
 * type.
 */
package mapping

import android.net.Uri
import com.pelratra.android.core.server.model.business.CompactServerConfig
import com.pelratra.android.core.server.model.business.Server
import com.pelratra.android.core.server.model.business.ServerConfig
import entities.ServerEntity
import models.CompactServerConfigDto
import models.ServerConfigDto

/**
 * Maps stored and received server data to the business models.
 */
class EntitiesMapping {

    /**
     * Uri.parse does not validate its input, so a malformed host still yields a Uri.
     */
    fun toBusiness(entity: ServerEntity): Server = Server(host = Uri.parse(entity.host))

    /**
     * A missing feature list becomes an empty one.
     */
    fun toBusiness(dto: ServerConfigDto): ServerConfig = ServerConfig(features = dto.features.orEmpty())

    /**
     * Built from defaults only; no field of the DTO is read.
     */
    fun toBusiness(dto: CompactServerConfigDto): CompactServerConfig = CompactServerConfig()
}
