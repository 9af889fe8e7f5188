package com.pelratra.android.appbase

import android.net.Uri
import android.os.Bundle
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.navigation.AppNavigation
import navigation.NavigationAction

/**
 * Navigation for view models: each request is posted on [navigationCommand], which the screen
 * observes and carries out.
 */
interface NavigationViewModelDelegate {
    val navigationCommand: CommandLiveData<NavigationAction>

    fun navigateTo(action: NavigationAction)

    fun navigateBack(bundle: Bundle? = null)

    fun navigateToDeepLink(deepLink: Uri)
}

/**
 * The delegate a view model is given: one command stream per view model.
 */
class NavigationViewModelDelegateImpl : NavigationViewModelDelegate {
    override val navigationCommand = CommandLiveData<NavigationAction>()

    override fun navigateTo(action: NavigationAction) {
        navigationCommand.postValue(action)
    }

    override fun navigateBack(bundle: Bundle?) = navigateTo(AppNavigation.Back(bundle))

    override fun navigateToDeepLink(deepLink: Uri) = navigateTo(AppNavigation.DeepLink(deepLink))
}
