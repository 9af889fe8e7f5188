/*
 * Keeps the latest filter selections for flight, stay and car searches in three JSON files under
 * the app cache directory, one record per set of search locations, each with a timestamp. Every
 * read and write goes through doOnDatabase, which loads a file into a SelectionsDatabase, hands it
 * to a lambda and writes it back only when the lambda reports a change. The getters skip records
 * older than thirty days, and running a search again replaces such a record instead of refreshing
 * it. The three verticals share the same logic and differ only in file, location-params conversion
 * and JSON driver.
 */
package com.pelratra.android.streamingsearch.filterreapply

import android.content.Context
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.filter.CarsLocationParams
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import io.reactivex.rxjava3.core.Completable
import schedulers.SchedulersProvider
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Getters run synchronously on the caller's thread, searchExecuted calls schedule themselves on
 * the io scheduler, and store calls return a Completable that does nothing until subscribed.
 */
class FilterSelectionsStore(
    private val applicationContext: Context,
    private val schedulersProvider: SchedulersProvider,
) : FilterSelectionsStorage {

    /**
     * Each access builds a new File and, through storageFolder, recreates the folder if it is
     * missing, so a cleared cache is handled on the next call.
     */
    private val flightsFile: File
        get() = File(storageFolder, STORAGE_FLIGHTS_FILE)

    private val staysFile: File
        get() = File(storageFolder, STORAGE_STAYS_FILE)

    private val carsFile: File
        get() = File(storageFolder, STORAGE_CARS_FILE)

    /**
     * mkdirs runs on every access; its result is ignored, and it just returns false when the
     * folder already exists.
     */
    private val storageFolder: File
        get() = File(applicationContext.cacheDir, STORAGE_PATH).also {
            it.mkdirs()
        }

    /**
     * Recomputed from the clock on each access; at noon on day 40 this gives noon on day 10, and a
     * record counts as live when its timestamp is at or after that moment.
     */
    private val oldestPossibleTimeStamp: LocalDateTime
        get() = LocalDateTime.now().minus(MAXIMUM_FILE_STORAGE_TIME_IN_DAYS, ChronoUnit.DAYS)

    // Loads the database from the file (or starts an empty one), runs the work and saves it back if the work changed it
    @Synchronized
    private fun <SELECTIONS_TYPE> doOnDatabase(
        databaseFile: File,
        driver: SelectionsJsonDriver<SELECTIONS_TYPE>,
        work: (SelectionsDatabase<SELECTIONS_TYPE>) -> Boolean,
    ) {
        // A missing file or a path that is not a regular file yields null here, which, like a
        // parse failure, falls through to an empty SelectionsDatabase.
        val database = try {
            databaseFile
                .takeIf { it.exists() && it.isFile }
                ?.readText()
                ?.let { SelectionsDatabase(JSONObject(it), driver) }
        } catch (e: JSONException) {
            // Malformed JSON is reported and dropped; the empty database then overwrites the file
            // on the next call whose work returns true.
            Logger.crashlytics(e)
            null
        } ?: SelectionsDatabase()

        // The whole load-work-save sequence holds this instance's lock, so concurrent getters,
        // searchExecuted and store calls on one store can't interleave and lose each other's
        // updates.
        val mutated = work(database)
        // Lookups return false, so they never rewrite the file.
        if (mutated) {
            val dbJson = database.toJson()
            databaseFile.writeText(dbJson.toString())
        }
    }

    /**
     * Converts the legs to the record key and returns the first record with an equal key whose
     * timestamp is not older than the limit, or null; this does file I/O on the calling thread.
     */
    override fun getFlightsFilterSelections(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>) =
        FlightsLocationParams.toFlightsLocationParams(legs).let { filterLocationParams ->
            var filterSelections: FlightsFilterSelections? = null
            // doOnDatabase returns nothing, so the lambda hands its result out through the
            // captured local var.
            doOnDatabase(flightsFile, FLIGHTS_SELECTIONS_JSON_DRIVER) { database ->
                filterSelections = database
                    .records
                    .firstOrNull { (it.timeStamp.isEqual(oldestPossibleTimeStamp) || it.timeStamp.isAfter(oldestPossibleTimeStamp)) && (it.selections.locationParams == filterLocationParams) }
                    ?.selections
                false
            }
            filterSelections
        }

    /**
     * Marks the locations of a flight search that just ran as used; it is fire-and-forget, and
     * errors go to the logging handler.
     */
    override fun flightsSearchExecuted(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>) {
        Completable
            .fromCallable {
                doOnDatabase(flightsFile, FLIGHTS_SELECTIONS_JSON_DRIVER) { database ->
                    val filterLocationParams = FlightsLocationParams.toFlightsLocationParams(legs)
                    val existingRecordToExtend = database.records.firstOrNull { it.selections.locationParams == filterLocationParams }
                    // Comparing with false sends a missing record (null) to the else branch.
                    // Example: a record 10 days old is not before the limit, so only its timestamp
                    // moves to now and its stored selections stay; one 31 days old is removed and
                    // replaced by a record holding only the location params.
                    if (existingRecordToExtend?.timeStamp?.isBefore(oldestPossibleTimeStamp) == false) {
                        existingRecordToExtend.timeStamp = LocalDateTime.now()
                    } else {
                        existingRecordToExtend?.let { database.records.remove(it) }
                        // Runs after the stale record is removed, so that removal is already
                        // reflected when the database decides what to evict.
                        database.removeOldestRecordIfFull()
                        database.records.add(TimestampedSelections(LocalDateTime.now(), FlightsFilterSelections(filterLocationParams), FLIGHTS_SELECTIONS_JSON_DRIVER))
                    }
                    // Both branches change either a timestamp or the record list, so the file is
                    // always written.
                    true
                }
            }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Saves the given selections as the newest record for their locations; a null argument, or one
     * without locationParams, completes without touching the file.
     */
    override fun storeFlightsFilterSelections(flightsFilterSelections: FlightsFilterSelections?): Completable = Completable
        .fromAction {
            flightsFilterSelections
                ?.takeIf { it.locationParams != null }
                ?.let {
                    // removeAll drops every record with an equal key, not just the first, so after
                    // the add exactly one record matches these locations.
                    doOnDatabase(flightsFile, FLIGHTS_SELECTIONS_JSON_DRIVER) { database ->
                        // eliminates the existing if present
                        database.records
                            .removeAll { it.selections.locationParams == flightsFilterSelections.locationParams }

                        // Called after the removal and before the add, so a replaced record is
                        // already gone when the oldest one may be evicted.
                        database.removeOldestRecordIfFull()

                        database.records.add(
                            TimestampedSelections(LocalDateTime.now(), flightsFilterSelections, FLIGHTS_SELECTIONS_JSON_DRIVER)
                        )
                        true
                    }
                }
        }
        .subscribeOn(schedulersProvider.io())

    /**
     * Same lookup as for flights, keyed by the stays location converted through
     * StaysLocationParams.
     */
    override fun getStaysFilterSelections(locationParams: StaysSearchRequestLocation) = StaysLocationParams.toStaysLocationParams(locationParams)
        .let { filterLocationParams ->
            var filterSelections: StaysFilterSelections? = null
            doOnDatabase(staysFile, STAYS_SELECTIONS_JSON_DRIVER) { database ->
                filterSelections = database
                    .records
                    .firstOrNull { (it.timeStamp.isEqual(oldestPossibleTimeStamp) || it.timeStamp.isAfter(oldestPossibleTimeStamp)) && (it.selections.locationParams == filterLocationParams) }
                    ?.selections
                false
            }
            filterSelections
        }

    /**
     * Same extend-or-replace rule as flightsSearchExecuted, applied to the stays file.
     */
    override fun staysSearchExecuted(locationParams: StaysSearchRequestLocation) {
        Completable
            .fromCallable {
                doOnDatabase(staysFile, STAYS_SELECTIONS_JSON_DRIVER) { database ->
                    val filterLocationParams = StaysLocationParams.toStaysLocationParams(locationParams)
                    val existingRecordToExtend = database.records.firstOrNull { it.selections.locationParams == filterLocationParams }
                    // A record timestamped exactly at the limit is not before it, so it is
                    // extended instead of replaced.
                    if (existingRecordToExtend?.timeStamp?.isBefore(oldestPossibleTimeStamp) == false) {
                        existingRecordToExtend.timeStamp = LocalDateTime.now()
                    } else {
                        existingRecordToExtend?.let { database.records.remove(it) }
                        database.removeOldestRecordIfFull()
                        database.records.add(TimestampedSelections(LocalDateTime.now(), StaysFilterSelections(filterLocationParams), STAYS_SELECTIONS_JSON_DRIVER))
                    }
                    true
                }
            }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Same as storeFlightsFilterSelections for the stays file; null input or missing
     * locationParams leaves the file alone.
     */
    override fun storeStaysFilterSelections(staysFilterSelections: StaysFilterSelections?): Completable = Completable
        .fromAction {
            staysFilterSelections
                ?.takeIf { it.locationParams != null }
                ?.let {
                    doOnDatabase(staysFile, STAYS_SELECTIONS_JSON_DRIVER) { database ->
                        // eliminates the existing if present
                        database.records
                            .removeAll { it.selections.locationParams == staysFilterSelections.locationParams }

                        database.removeOldestRecordIfFull()

                        database.records.add(
                            TimestampedSelections(LocalDateTime.now(), staysFilterSelections, STAYS_SELECTIONS_JSON_DRIVER)
                        )
                        true
                    }
                }
        }
        .subscribeOn(schedulersProvider.io())

    /**
     * Same lookup for cars; the key combines the pick-up and drop-off locations, so swapping them
     * gives a different key unless toCarsLocationParams treats them alike.
     */
    override fun getCarsFilterSelections(
        pickUpLocationParams: CarSearchLocationParams,
        dropOffLocationParams: CarSearchLocationParams,
    ) = CarsLocationParams.toCarsLocationParams(pickUpLocationParams, dropOffLocationParams).let { filterLocationParams ->
        var filterSelections: CarsFilterSelections? = null
        doOnDatabase(carsFile, CARS_SELECTIONS_JSON_DRIVER) { database ->
            filterSelections = database
                .records
                .firstOrNull { (it.timeStamp.isEqual(oldestPossibleTimeStamp) || it.timeStamp.isAfter(oldestPossibleTimeStamp)) && (it.selections.locationParams == filterLocationParams) }
                ?.selections
            false
        }
        filterSelections
    }

    /**
     * Same extend-or-replace rule for cars, keyed by the pick-up and drop-off pair.
     */
    override fun carsSearchExecuted(pickUpLocationParams: CarSearchLocationParams, dropOffLocationParams: CarSearchLocationParams) {
        Completable
            .fromCallable {
                doOnDatabase(carsFile, CARS_SELECTIONS_JSON_DRIVER) { database ->
                    val filterLocationParams = CarsLocationParams.toCarsLocationParams(pickUpLocationParams, dropOffLocationParams)
                    val existingRecordToExtend = database.records.firstOrNull { it.selections.locationParams == filterLocationParams }
                    if (existingRecordToExtend?.timeStamp?.isBefore(oldestPossibleTimeStamp) == false) {
                        existingRecordToExtend.timeStamp = LocalDateTime.now()
                    } else {
                        existingRecordToExtend?.let { database.records.remove(it) }
                        database.removeOldestRecordIfFull()
                        // The new record carries selections built from the location key alone, so
                        // any filters stored before the expired record was removed are gone.
                        database.records.add(TimestampedSelections(LocalDateTime.now(), CarsFilterSelections(filterLocationParams), CARS_SELECTIONS_JSON_DRIVER))
                    }
                    true
                }
            }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Same as storeFlightsFilterSelections for the cars file.
     */
    override fun storeCarsFilterSelections(carsFilterSelections: CarsFilterSelections?): Completable = Completable
        .fromAction {
            carsFilterSelections
                ?.takeIf { it.locationParams != null }
                ?.let {
                    doOnDatabase(carsFile, CARS_SELECTIONS_JSON_DRIVER) { database ->
                        // eliminates the existing if present
                        database.records
                            .removeAll { it.selections.locationParams == carsFilterSelections.locationParams }

                        database.removeOldestRecordIfFull()

                        database.records.add(
                            TimestampedSelections(LocalDateTime.now(), carsFilterSelections, CARS_SELECTIONS_JSON_DRIVER)
                        )
                        true
                    }
                }
        }
        .subscribeOn(schedulersProvider.io())

    companion object {
        // Lives under cacheDir, which Android may clear; the getters then find no file and return
        // null.
        private const val STORAGE_PATH = "filterSelections"
        private const val STORAGE_FLIGHTS_FILE = "flights"
        private const val STORAGE_STAYS_FILE = "stays"
        private const val STORAGE_CARS_FILE = "cars"
        // Used both to skip records on read and to choose replacing over extending when a search
        // runs.
        private const val MAXIMUM_FILE_STORAGE_TIME_IN_DAYS: Long = 30


        // The drivers convert selections to and from the JSONObject each record stores; each one
        // is passed to SelectionsDatabase when a file is parsed and to every new
        // TimestampedSelections.
        private val STAYS_SELECTIONS_JSON_DRIVER = object : SelectionsJsonDriver<StaysFilterSelections> {
            override fun read(jsonObject: JSONObject) = StaysFilterSelections(jsonObject)
            override fun write(record: StaysFilterSelections): JSONObject {
                return record.toJson()
            }
        }
        private val CARS_SELECTIONS_JSON_DRIVER = object : SelectionsJsonDriver<CarsFilterSelections> {
            override fun read(jsonObject: JSONObject) = CarsFilterSelections(jsonObject)
            override fun write(record: CarsFilterSelections): JSONObject = record.toJson()
        }

        private val FLIGHTS_SELECTIONS_JSON_DRIVER = object : SelectionsJsonDriver<FlightsFilterSelections> {
            override fun read(jsonObject: JSONObject) = FlightsFilterSelections(jsonObject)
            override fun write(record: FlightsFilterSelections): JSONObject {
                return record.toJson()
            }
        }
    }

}
