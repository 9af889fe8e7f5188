package com.pelratra.android.linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Car search links, such as "/cars/BOS-a15830/2025-06-01-9h/2025-06-05": the search that
 * [CarSearchDeepLinkParser] reads is kept as the car form's search and the form opens with it. A
 * link that holds no complete search opens the form as it was.
 */
internal class CarsDeepLinkHandler(context: Context) : DeepLinkHandler(context), KoinComponent {

    private val searchRequestPersister: SearchRequestPersister by inject()

    override fun handles(uri: Uri): Boolean = uri.pathSegments.size > 1 && uri.pathSegments[0] == "cars"

    override fun constructIntent(uri: Uri): Array<Intent> {
        val request = CarSearchDeepLinkParser(uri).buildRequest()
        if (request != null) {
            searchRequestPersister.updateAndPersistCarsRequest(request).blockingGet()
        }
        return asSingleIntentArray(FrontDoorHelper.getCarSearchFormIntent(applicationContext))
    }
}
