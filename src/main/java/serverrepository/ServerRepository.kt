package serverrepository

import io.reactivex.rxjava3.core.Completable
import settings.ApplicationSettings

/**
 * Switches the app between travelling for work (business mode) and personal travel on the
 * selected server.
 */
class ServerRepository(private val applicationSettings: ApplicationSettings) {

    fun switchToBusinessMode(): Completable = Completable.fromAction { applicationSettings.setBusinessTripMode(true) }

    fun switchToPersonalMode(): Completable = Completable.fromAction { applicationSettings.setBusinessTripMode(false) }
}
