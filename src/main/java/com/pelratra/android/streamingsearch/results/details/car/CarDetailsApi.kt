package com.pelratra.android.streamingsearch.results.details.car

import Ui.f_2
import Ui.k_2
import Ui.t_2

import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse

import io.reactivex.rxjava3.core.F_2

/**
 * Api interface for Car details.
 */
internal interface CarDetailsApi {

    /**
     * showlogos=true is fixed in the path, so callers cannot turn logos off.
     */
    @f_2("/api/search/V8/car/detail?showlogos=true")
    @k_2(
        "x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternSearch)"
    )
    fun fetchCarDetails(
        @t_2("searchid") searchId: String,
        @t_2("resultid") resultId: String,
        @t_2("currency") currency: String,
        @t_2("pricemode") pricemode: String,
        @t_2("fs") filterState: String
    ): F_2<CarDetailsResponse>
}
