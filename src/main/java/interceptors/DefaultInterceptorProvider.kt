/*
 * Returns the two interceptor lists it was constructed with, exactly as given.
 */
package interceptors

import okhttp3.Interceptor

class DefaultInterceptorProvider(
    override val networkInterceptors: List<Interceptor>,
    override val applicationInterceptors: List<Interceptor>
) : InterceptorProvider
