package authresponse

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a request for a sign-in code: the request's id, under which the code is
 * verified (null when the server gives none), or the error and the server's message for it.
 */
data class StartMagicCodeResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
