/*
 * Mutable state for the current login: invoker, last login info, user and the recovery flag.
 */
package com.pelratra.android.core.user.login

import user.session.User

interface LoginSession {
    var eventInvoker: String?
    var lastLoginInfo: LastLoginInfo?
    var user: User?
    var isLoginTypeDisabledRecoveryActive: Boolean
}
