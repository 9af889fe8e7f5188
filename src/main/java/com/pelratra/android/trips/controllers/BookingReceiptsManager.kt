/*
 * Downloads a zipped booking-receipts archive for an event, saves it in the app files directory,
 * reads its metadata.json and caches that JSON text in Room. getBookingReceiptsMetadata reads from
 * Room first and calls downloadBookingReceipts only when no row exists. That path fetches through
 * TripsApiService, then saveBookingReceipts writes the archive and parses the metadata.
 * getBookingReceiptsFile works only after an archive for that event has been saved: it unzips the
 * archive into a folder shared by every event and returns one file by name.
 * deleteUnzippedBookingReceipts clears that folder.
 */
package com.pelratra.android.trips.controllers

import android.content.Context
import android.text.TextUtils
import tripsapi.TripsApiService
import com.google.gson.Gson
import com.pelratra.android.core.OptionalResult
import com.pelratra.android.core.error.ApiError
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.database.room.daos.BookingReceiptDao
import com.pelratra.android.trips.models.details.bookingReceipt.BookingReceiptEmail
import com.pelratra.android.trips.models.details.bookingReceipt.BookingReceipt
import com.pelratra.android.trips.models.details.bookingReceipt.BookingReceiptsMetadata
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import okhttp3.ResponseBody
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import retrofit2.HttpException

/**
 * Every appContext.get()!! throws NullPointerException if the referenced context has been
 * collected.
 */
class BookingReceiptsManager(private val appContext: WeakReference<Context>, private val bookingReceiptsRoomDao: BookingReceiptDao) : KoinComponent {

    companion object {
        private const val FIRST_PART_OF_BOOKING_RECEIPTS_FILE_NAME: String = "bookingReceipts-"
        /**
         * Shared by all events, so unzipping a second event's archive adds its files next to the
         * first event's files until deleteUnzippedBookingReceipts runs.
         */
        private const val FOLDER_BOOKING_RECEIPTS: String = "/eventBookingReceipts/"
        private const val EMAILS_NOT_FOUND_ERROR: String = "EMAILS_NOT_FOUND"
        private const val BAD_REQUEST = 400

        @JvmStatic
        fun newInstance(context: Context): BookingReceiptsManager {
            val db = TripsRoomDatabase.getInstance(context)
            val appContext = WeakReference(context.applicationContext)
            return BookingReceiptsManager(appContext, db.bookingReceiptRoomDao())
        }
    }

    /**
     * Extracts every entry again on each call and then looks one up by exact name; an exception
     * thrown inside Single.create, such as a missing archive, reaches the subscriber as an error.
     */
    fun getBookingReceiptsFile(eventId: Int, fileName: String): Single<File> {
        return Single.create { emitter ->
            val unzippedBookingReceiptsFile = unzipBookingReceiptsFileIntoDirectory(File(appContext.get()!!.filesDir, "${FIRST_PART_OF_BOOKING_RECEIPTS_FILE_NAME}${eventId}"))
            val receiptsFile = getBookingReceiptsFile(unzippedBookingReceiptsFile, fileName)
            if (receiptsFile != null) {
                emitter.onSuccess(receiptsFile)
            } else {
                emitter.onError(Throwable("no booking receipts found for: eventId=$eventId, fileName=$fileName"))
            }
        }
    }

    /**
     * Returns null for an empty name or a missing folder; only regular files directly inside the
     * folder are matched.
     */
    private fun getBookingReceiptsFile(tempDirectory: File, fileName: String): File? {
        if (tempDirectory.exists() && !TextUtils.isEmpty(fileName)) {
            tempDirectory.listFiles()!!.forEach {
                if (!it.isDirectory && it.name == fileName) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * The block runs while the stream is positioned on that entry's data, so reading the stream
     * inside it reads only that entry; closeEntry in finally moves to the next entry even if the
     * block throws.
     */
    private fun ZipInputStream.findMetadataFile(block: ZipEntry.() -> Unit) {
        while (true) {
            val entry = getNextEntry() ?: break
            try {
                // Entry names carry their path, so only a metadata.json at the archive root
                // matches.
                if (!entry.isDirectory && entry.name == "metadata.json") {
                    entry.block()
                }
            } finally {
                closeEntry()
            }
        }
    }

    private fun ZipInputStream.forEach(block: ZipEntry.() -> Unit) {
        while (true) {
            val entry = getNextEntry() ?: break

            try {
                if (!entry.isDirectory) {
                    entry.block()
                }
            } finally {
                closeEntry()
            }
        }
    }

    private fun fromJsonToBookingReceiptsMetadata(fileText: String): BookingReceiptsMetadata {
        return Gson().fromJson(fileText, BookingReceiptsMetadata::class.java)
    }

    /**
     * Returns null when the archive has no metadata.json; if several entries match, the last one
     * read wins.
     */
    private fun getMetadataFileText(filePath: String): String? {
        var metadataFileText: String? = null
        FileInputStream(filePath).use { fis ->
            ZipInputStream(fis).use { zipInputStream ->
                zipInputStream.findMetadataFile {
                    // readText stops at the end of the current entry, because ZipInputStream
                    // reports end of stream there; text is decoded as UTF-8.
                    metadataFileText = zipInputStream.bufferedReader().readText()
                }
            }
        }
        return metadataFileText
    }

    /**
     * Resolved from Koin on every access; this class is final and only a KoinComponent, so the
     * root scope is used.
     */
    private val service: TripsApiService
        @OptIn(KoinInternalApi::class)
        get() {
            val scope = when (this) {
                is KoinScopeComponent -> scope
                else -> getKoin().scopeRegistry.rootScope
            }
            return scope.get()
        }

    /**
     * Returns null, and writes nothing to Room, when the archive has no metadata.json.
     */
    private fun saveBookingReceipts(eventId: Int, response: ResponseBody): BookingReceiptsMetadata? {
        val file = File(appContext.get()!!.filesDir, "bookingReceipts-$eventId")
        // The whole body is copied to disk first, because the metadata is read back from the saved
        // file.
        response.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        return getMetadataFileText(file.absolutePath)?.let { fileText ->
            bookingReceiptsRoomDao.saveBookingReceipt(BookingReceipt(eventId, fileText))
            fromJsonToBookingReceiptsMetadata(fileText)
        }
    }

    private fun unzipBookingReceiptsFileIntoDirectory(bookingReceiptsFile: File): File {
        // mkdir creates only the last path level, which is enough here because filesDir already
        // exists.
        val destinationDirectoryPath = File("${appContext.get()!!.filesDir.absolutePath}${FOLDER_BOOKING_RECEIPTS}")
        destinationDirectoryPath.mkdir()
        FileInputStream(bookingReceiptsFile.absolutePath).use { fis ->
            ZipInputStream(fis).use { zipInputStream ->
                unzipFileInto(destinationDirectoryPath, zipInputStream)
            }
        }
        return destinationDirectoryPath
    }

    private fun unzipFileInto(directory: File, zipInputStream: ZipInputStream) {
        directory.canonicalFile
        zipInputStream.forEach {
            val fileName = name
            // Runs before the output stream is opened, so an entry such as "../x" throws before
            // anything is written; entries extracted earlier stay on disk.
            validateFileName(directory, fileName)
            FileOutputStream("${directory.absolutePath}/${name}").use { output ->
                zipInputStream.copyTo(output)
            }
        }
    }

    // Rejects zip entries whose path would resolve outside the destination directory.
    private fun validateFileName(destinationDir: File, fileName: String) {
        // Canonical paths resolve ".." and symlinks. Example: destination
        // /files/eventBookingReceipts with entry "../a.html" resolves to /files/a.html and fails
        // the prefix check.
        val destinationDirectoryPath = destinationDir.canonicalPath
        val file2 = File(destinationDir, fileName)
        val file2Path = file2.canonicalPath
        // Appending the separator stops a sibling such as /files/eventBookingReceiptsX from
        // passing as a prefix match.
        if (!file2Path.startsWith(destinationDirectoryPath + File.separator)) {
            throw IllegalArgumentException("Entry is outside of the target dir: $fileName")
        }
    }

    /**
     * Removes extracted files for all events; the archives in filesDir stay, so
     * getBookingReceiptsFile can extract them again.
     */
    fun deleteUnzippedBookingReceipts() {
        val context = appContext.get()!!
        val unzippedBookingReceiptsFile = File(context.filesDir.absolutePath + FOLDER_BOOKING_RECEIPTS)
        unzippedBookingReceiptsFile.deleteRecursively()
    }

    fun downloadBookingReceipts(eventId: Int): Maybe<BookingReceiptsMetadata> {
        // HTTP errors that EmailsNotFoundErrorHandler does not swallow reach the subscriber;
        // writing and parsing happen on whatever thread emits the response.
        return service
            .downloadBookingReceipt(eventId)
            .onErrorResumeNext(EmailsNotFoundErrorHandler)
            .flatMap { response ->
                val emails = saveBookingReceipts(eventId, response)
                // Empty when the downloaded archive holds no metadata.json.
                if (emails != null) Maybe.just(emails) else Maybe.empty()
            }
    }

    fun getBookingReceiptsMetadata(eventId: Int): Maybe<BookingReceiptsMetadata> {
        // OptionalResult holds a possibly absent Room row; once a row exists it is returned from
        // cache and no download happens here.
        return Single.fromCallable { OptionalResult(bookingReceiptsRoomDao.getBookingsReceipts(eventId)) }
            .flatMapMaybe { emailsOpt ->
                if (emailsOpt.isEmpty()) {
                    downloadBookingReceipts(eventId)
                } else {
                    Maybe.just(fromJsonToBookingReceiptsMetadata(emailsOpt.get().metadata))
                }
            }
    }

    fun getEmailMainFileName(email: BookingReceiptEmail): String {
        // Prefers the HTML representation and otherwise takes the first; an empty representations
        // list throws IndexOutOfBoundsException.
        return email.representations.find { it.mimeType == "text/html" }?.fileName
            ?: email.representations[0].fileName
    }

    // A 400 response without an error body, or with EMAILS_NOT_FOUND, completes empty instead of failing.
    private object EmailsNotFoundErrorHandler : Function<Throwable, MaybeSource<out ResponseBody>> {
        override fun apply(throwable: Throwable): MaybeSource<out ResponseBody> {
            // By default the original error is re-emitted unchanged.
            var onErrorResumeNext: Maybe<ResponseBody> = Maybe.error(throwable)
            if (throwable is HttpException) {
                if (throwable.code() == BAD_REQUEST) {
                    val error = throwable.response()?.let {
                        ApiError.fromResponse(it)
                    }
                    // Example: a 400 with errorCode EMAILS_NOT_FOUND, or a 400 whose body yields
                    // no ApiError, completes empty; a 400 with any other code, or a 500, stays an
                    // error.
                    if (error == null || error.errorCode == EMAILS_NOT_FOUND_ERROR) {
                        onErrorResumeNext = Maybe.empty()
                    }
                }
            }
            return onErrorResumeNext
        }
    }
}
