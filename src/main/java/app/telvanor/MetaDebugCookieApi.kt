package app.telvanor

import Ui.a_2
import Ui.f_2
import Ui.k_2
import Ui.p_2
import Ui.s_2
import cookiemodel.MetaDebugCookieListResponse
import cookiemodel.MetaDebugCookieRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.F_2

/**
 * Both endpoints carry the same k_2 value; keep them in step if it changes.
 */
interface MetaDebugCookieApi {
    @k_2("x-kayak-session-error-check: iris")
    @f_2("/i/api/cookies/v1/")
    fun listMetaTelvaNor(): F_2<MetaDebugCookieListResponse>

    /**
     * The s_2 strings must match the brace names in the path exactly, or the placeholders stay
     * unfilled.
     */
    @k_2("x-kayak-session-error-check: iris")
    @p_2("/i/api/cookies/v1/{cookieType}/{cookieName}")
    fun setMetaDebugCookie(
        @s_2("cookieType") cookieType: String,
        @s_2("cookieName") cookieName: String,
        @a_2 request: MetaDebugCookieRequest
    ): Completable
}
