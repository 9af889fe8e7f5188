/*
 * Gson maps the JSON value comment to the sole COMMENT constant.
 */
package hotelsearch

import com.google.gson.annotations.SerializedName

enum class SmartTagIcon {
    @SerializedName("comment") COMMENT
}
