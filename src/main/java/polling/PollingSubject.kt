package polling

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The next request of a polling loop: it starts with the first request, and each answer feeds the
 * next one in with onNext, until onComplete ends the loop.
 */
class PollingSubject<T : Any> private constructor(
    private val subject: BehaviorSubject<T>,
) : Observable<T>(), Observer<T> by subject {

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        @JvmStatic
        fun <T : Any> create(first: T): PollingSubject<T> = PollingSubject(BehaviorSubject.createDefault(first))
    }
}
