package interceptors

import okhttp3.Interceptor

/**
 * The interceptors every client of the app carries. Application interceptors see each call once;
 * network interceptors see each request that goes out, redirects included.
 */
interface InterceptorProvider {
    val networkInterceptors: List<Interceptor>
    val applicationInterceptors: List<Interceptor>
}
