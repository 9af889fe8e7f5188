/*
 * An open TypedViewModel typed with User that adds no members of its own.
 */
package user.session

import com.pelratra.android.core.viewmodel.TypedViewModel

public open class UserViewModel public constructor() : TypedViewModel<User>()
