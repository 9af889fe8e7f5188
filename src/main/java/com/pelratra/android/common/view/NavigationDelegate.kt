package com.pelratra.android.common.view

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBinding
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.navigation.AppNavigation
import navigation.ActionNavigator
import navigation.NavigationAction
import navigation.navigateBack
import org.koin.core.context.GlobalContext

/**
 * The usual [NavigationHost]: a Back command leaves the screen; other commands go to [navigator] (by
 * default the parts' navigators in Koin) on the NavController of the fragment's view, when it has one.
 */
class NavigationDelegate(
    override val navigator: ActionNavigator = object : ActionNavigator {
        // The parts' navigators in Koin: the first that knows the action carries it out.
        override fun navigate(navController: NavController, action: NavigationAction) =
            GlobalContext.get().getAll<ActionNavigator>().any { it.navigate(navController, action) }
    },
) : NavigationHost {
    override var navigationViewModel: NavigationViewModelDelegate? = null
    override var viewBinding: ViewBinding? = null
    override var fragment: Fragment? = null

    override fun registerNavigation(fragment: Fragment, viewModel: NavigationViewModelDelegate, binding: ViewBinding?) {
        this.fragment = fragment
        navigationViewModel = viewModel
        viewBinding = binding
        viewModel.navigationCommand.observe(fragment.viewLifecycleOwner) { action ->
            if (action is AppNavigation.Back) {
                fragment.navigateBack()
            } else {
                fragment.view?.let { runCatching { Navigation.findNavController(it) }.getOrNull() }?.let { navigator.navigate(it, action) }
            }
        }
    }
}
