package com.pelratra.android.common.view

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pelratra.android.appbase.NavigationViewModelDelegate
import navigation.ActionNavigator

/**
 * A screen that carries out the navigation commands of its view model: [registerNavigation] ties the
 * view model's commands to the fragment for as long as its view lives.
 */
interface NavigationHost {
    var navigationViewModel: NavigationViewModelDelegate?
    val navigator: ActionNavigator
    var viewBinding: ViewBinding?
    var fragment: Fragment?

    fun registerNavigation(fragment: Fragment, viewModel: NavigationViewModelDelegate, binding: ViewBinding?)
}
