/*
 * Adapter item that carries an alert text and, on each read of bindingGenerator, chooses which of
 * two layouts to inflate from a feature flag in the app config, naming BR.model as the binding
 * variable.
 */
package com.pelratra.android.trips.savetotrips

import com.pelratra.android.common.BaseAppConfig
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem

data class DrawerCartAlertItem(
    private val appConfig: BaseAppConfig,
    override val alert: CharSequence
) : CarInlineAdMapper {

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() {
            // The flag is read again every time the getter runs, so the layout chosen follows the
            // flag's current value.
            val layoutId = if (appConfig.Feature_K4B_Split_Ticketing()) {
                R.layout.drawer_cart_alert_k4b_layout
            } else {
                R.layout.drawer_cart_alert_layout
            }
            return AdapterItem.BindingGenerator(
                layoutResId = layoutId,
                variableId = BR.model
            )
        }
}
