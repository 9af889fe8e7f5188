package com.pelratra.android.frontdoor.searchforms.packages

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.search.packages.linking.PackageIntentsFactory
import com.pelratra.android.search.packages.model.PackageFlexOption
import com.pelratra.android.search.packages.model.StreamingPackageSearchRequest
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity
import java.time.DateTimeException
import java.time.LocalDate
import urls.UrlBuilder

/**
 * The screen of the package search form: origin (the front door's nearest airport, when known), destination, start date,
 * nights, adults and children's ages, filled from a link's search that can't run as it is (PackageIntentsFactory), under
 * the reason why, each field named above it. Its search opens the search's package link on the selected server in the
 * app's link handling, which shows the results page, or this form anew with the reason that the link's checks refuse it.
 */
class PackageSearchFormActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val linked = intent.getSerializableExtra(PackageIntentsFactory.EXTRA_PACKAGE_REQUEST) as? StreamingPackageSearchRequest
        fun field(hint: Int, value: Any?, number: Boolean = false) = EditText(this).apply {
            setHint(hint)
            value?.let { setText(it.toString()) }
            if (number) inputType = InputType.TYPE_CLASS_NUMBER
        }
        val origin = field(R.string.PACKAGE_SEARCH_FORM_ORIGIN_HINT, linked?.origin
            ?: IntentCompat.getParcelableExtra(intent, EXTRA_ORIGIN, PackageSearchOriginParams::class.java)?.airportCode)
        val destination = field(R.string.PACKAGE_SEARCH_FORM_DESTINATION_HINT, linked?.destination)
        val start = field(R.string.PACKAGE_SEARCH_FORM_START_HINT, linked?.referenceStartDate ?: LocalDate.now().plusWeeks(1))
        val nights = field(R.string.PACKAGE_SEARCH_FORM_NIGHTS_HINT, linked?.flexOption?.nights ?: 7, number = true)
        val adults = field(R.string.PACKAGE_SEARCH_FORM_ADULTS_HINT, linked?.adultCount ?: 2, number = true)
        val children = field(R.string.PACKAGE_SEARCH_FORM_CHILDREN_HINT, linked?.childAges?.joinToString(","))
        val search = Button(this).apply {
            setText(R.string.PACKAGE_SEARCH_FORM_SEARCH_BUTTON)
            setOnClickListener {
                val request = try { StreamingPackageSearchRequest(
                    origin = origin.text.toString().trim().uppercase(),
                    destination = destination.text.toString().trim().uppercase().ifEmpty { null },
                    referenceStartDate = LocalDate.parse(start.text.toString().trim()),
                    flexOption = PackageFlexOption(nights.text.toString().trim().toInt(), linked?.flexOption?.flexDays ?: 0),
                    adultCount = adults.text.toString().trim().toInt(),
                    childAges = children.text.split(',').map(String::trim).filter(String::isNotEmpty).map(String::toInt),
                    encodedInitialFilterState = linked?.encodedInitialFilterState,
                ) } catch (e: DateTimeException) {
                    return@setOnClickListener showInvalidInput()
                } catch (e: NumberFormatException) {
                    return@setOnClickListener showInvalidInput()
                }
                val link = UrlBuilder.buildAbsoluteUrl(PackageSearchResultsWebViewActivity.resultsPath(request))
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, DeepLinkActivity::class.java))
                // The link's screens (results, or a form with the refusal) replace this form, so back doesn't return to a stale copy.
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
            addView(TextView(context).apply { setText(FrontDoorVertical.PACKAGES.searchHintResId) })
            intent.getStringExtra(FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE)?.let { error -> addView(TextView(context).apply { text = error }) }
            // Each field is named above it, as its hint goes once it holds text.
            listOf(origin, destination, start, nights, adults, children).forEach { addView(TextView(context).apply { text = it.hint }); addView(it) }
            addView(search)
        })
    }

    /** A date or number that the form can't read is told, and the form stays. */
    private fun showInvalidInput() = Toast.makeText(this, R.string.SEARCH_FORM_INVALID_INPUT, Toast.LENGTH_LONG).show()

    companion object {
        const val EXTRA_ORIGIN = "PackageSearchFormActivity.EXTRA_ORIGIN"

        fun createIntentForFrontDoor(context: Context, origin: PackageSearchOriginParams?): Intent = Intent(context, PackageSearchFormActivity::class.java)
            .putExtra(EXTRA_ORIGIN, origin)
    }
}
