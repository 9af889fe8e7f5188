/*
 * Declares a Koin module for onboarding with one shared copy provider and two view model
 * factories. OnboardingPageViewModel needs the step number as an Int parameter on each request,
 * which it combines with settings, permission and tracking dependencies and the shared copy
 * provider. NotLoggedInHandler needs no parameters. The module is exposed through an extension on
 * OnboardingFeature.
 */
package app.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.pelratra.android.appbase.UserNavigationPreferencesStore
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.NotificationsPermissionsDelegate
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.notification.center.tracking.pushnotification.VestigoPushNotificationPermissionTracker
import com.pelratra.android.onboarding.OnboardingFeature
import com.pelratra.android.onboarding.OnboardingCopyProvider
import com.pelratra.android.onboarding.ui.OnboardingPageViewModel
import com.pelratra.android.onboarding.ui.NotLoggedInHandler
import com.pelratra.android.preferences.ApplicationSettingsRepository
import settings.ApplicationSettings
import tracking.OnboardingTracker
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.ext.getFullName

/**
 * Built once, so every getOnboardingModule call hands Koin the same three definitions.
 */
private val onboardingModule: Module = module {
    // OnboardingCopyProvider is a single, so every OnboardingPageViewModel built below receives the
    // same manager instance.
    single { createOnboardingManager(this, it) }
    // A step view model cannot be resolved without parameters: its creator requires an Int from
    // the request. Both view models are created anew on each request.
    factory { createOnboardingStepViewModel(this, it) }
    // NotLoggedInHandler needs no request parameters. All four of its arguments come from the
    // scope.
    factory { createOnboardingViewModel(this, it) }
}

/**
 * The copy provider is built from Context, AppConfig and I18NUtils on first request, then reused
 * by every page view model.
 */
private fun createOnboardingManager(
    scope: Scope,
    params: ParametersHolder,
): OnboardingCopyProvider = OnboardingCopyProvider(
    scope.get<Context>(Context::class, null, null),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<I18NUtils>(I18NUtils::class, null, null),
)

/**
 * The Int is looked up by type among the request's parameters, so a request with parametersOf(2)
 * builds a page view model for step 2. A request without an Int throws
 * DefinitionParameterException naming the Int type, before any later scope argument is resolved.
 */
private fun createOnboardingStepViewModel(
    scope: Scope,
    params: ParametersHolder,
): OnboardingPageViewModel = OnboardingPageViewModel(
    scope.get<Application>(Application::class, null, null),
    scope.get<SavedStateHandle>(SavedStateHandle::class, null, null),
    // The onboarding step is passed in as a parameter and is required.
    params.getOrNull<Int>(Int::class) ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'"),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<NotificationsPermissionsDelegate>(NotificationsPermissionsDelegate::class, null, null),
    scope.get<ApplicationSettings>(ApplicationSettings::class, null, null),
    scope.get<ApplicationSettingsRepository>(ApplicationSettingsRepository::class, null, null),
    scope.get<VestigoPushNotificationPermissionTracker>(VestigoPushNotificationPermissionTracker::class, null, null),
    scope.get<OnboardingTracker>(OnboardingTracker::class, null, null),
    scope.get<OnboardingCopyProvider>(OnboardingCopyProvider::class, null, null),
)

/**
 * Builds the handler from Application, the navigation preferences store, AppConfig and
 * OnboardingTracker, a fresh instance per request.
 */
private fun createOnboardingViewModel(
    scope: Scope,
    params: ParametersHolder,
): NotLoggedInHandler = NotLoggedInHandler(
    scope.get<Application>(Application::class, null, null),
    scope.get<UserNavigationPreferencesStore>(UserNavigationPreferencesStore::class, null, null),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<OnboardingTracker>(OnboardingTracker::class, null, null),
)

/**
 * The receiver is not read; every call returns the same onboardingModule value.
 */
fun OnboardingFeature.getOnboardingModule(): Module = onboardingModule
