package user.session

import androidx.lifecycle.LiveData

/**
 * LiveData Boolean values.
 */
public open class BooleanLiveData public constructor() : LiveData<Boolean>()
