package com.pelratra.android.smarty.net

/**
 * The context a Smarty request is made in, passed along with the request.
 */
class SmartyRequestContext {
    companion object {
        @JvmStatic
        fun get(): SmartyRequestContext = SmartyRequestContext()
    }
}
