package actions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

/** Runs each action the view model posts against [activity]. */
fun LiveData<FragmentActionHandler>.bindTo(activity: FragmentActivity) {
    observe(activity) { it?.execute(activity, null) }
}

/** Runs each action the view model posts against [fragment] and its activity. */
fun LiveData<FragmentActionHandler>.bindTo(fragment: Fragment) {
    observe(fragment.viewLifecycleOwner) { it?.execute(fragment.requireActivity(), fragment) }
}
