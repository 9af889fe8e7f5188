package user.session

import androidx.lifecycle.LiveData

/**
 * LiveData Boolean values.
 */
public open class FlagLiveData public constructor() : LiveData<Boolean>()
