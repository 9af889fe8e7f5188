/*
 * Widens LiveData's protected postValue and setValue to public, so any holder of this Boolean
 * LiveData can write it.
 */
package user.session

/**
 * MutableLiveData for Boolean values.
 */
public class MutableBooleanLiveData public constructor() : BooleanLiveData() {

    public override fun postValue(value: Boolean) {
        super.postValue(value)
    }

    public override fun setValue(value: Boolean) {
        super.setValue(value)
    }
}
