package com.pelratra.android.frontdoor.searchforms.car

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.R
import com.pelratra.android.databinding.CarSearchFormBinding
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity

/**
 * Shows the car search form (CarSearchFormBinding) over its screen's view model: the place search and
 * date screens it asks for answer the form, its actions run on the screen, and its search opens the car
 * results with the request and its chosen car classes. Made with its screen, whose result callers must be
 * registered before it starts.
 */
class CarSearchFormHost(caller: ActivityResultCaller, private val viewModel: () -> CarSearchFormViewModel) {

    private val pickup = caller.registerForActivityResult(StartActivityForResult()) { viewModel().onSmartySelected(it, isPickup = true) }
    private val dropoff = caller.registerForActivityResult(StartActivityForResult()) { viewModel().onSmartySelected(it) }
    private val dates = caller.registerForActivityResult(StartActivityForResult()) { result ->
        result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let(viewModel()::onDateCallback)
    }

    fun show(container: ViewGroup, owner: LifecycleOwner, activity: FragmentActivity, fragment: Fragment?) {
        val viewModel = viewModel()
        val form = DataBindingUtil.inflate<CarSearchFormBinding>(LayoutInflater.from(container.context), R.layout.car_search_form, container, true)
        form.lifecycleOwner = owner
        form.viewModel = viewModel
        form.startSearch.setOnClickListener { viewModel.onStartSearchClick() }
        viewModel.action.observe(owner) { it.execute(activity, fragment) }
        viewModel.command.observe(owner) { command ->
            when (command) {
                is PickupCommand -> pickup.launch(command.intent)
                is DropoffCommand -> dropoff.launch(command.intent)
                is DatesCommand -> dates.launch(command.intent)
            }
        }
        viewModel.startSearchCommand.observe(owner) { event ->
            activity.startActivity(Intent(activity, CarSearchResultsActivity::class.java).putExtra(CarSearchResultsActivity.EXTRA_REQUEST, event.searchRequest)
                .putStringArrayListExtra(CarSearchResultsActivity.EXTRA_CAR_CLASSES, event.filterSelections?.carClassTypes?.let { ArrayList(it) }))
        }
    }
}
