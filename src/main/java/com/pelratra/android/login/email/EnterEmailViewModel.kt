package com.pelratra.android.login.email

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.appbase.NavigationViewModelDelegateImpl
import com.pelratra.android.core.error.ErrorResponse
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.MagicFlowLoginAction
import com.pelratra.android.login.magiccode.repository.AuthenticationRepository
import com.pelratra.android.login.magiccode.repository.EmailErrorStateHandler
import actions.FragmentActionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * The enter-email screen's state: an email asks the server for a sign-in code, and the answer
 * decides the next step, which the screen carries out ([action]); its moves between the login
 * screens are posted as navigation commands (LoginNavigator).
 */
class EnterEmailViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val emailErrorStateHandler: EmailErrorStateHandler,
) : ViewModel(), NavigationViewModelDelegate by NavigationViewModelDelegateImpl() {

    val action = CommandLiveData<FragmentActionHandler>()

    /**
     * A code sent goes to its confirmation; the server's error (no such user, a password to enter,
     * a locked account...) goes to the action [emailErrorStateHandler] chooses for it.
     */
    fun onContinue(email: String, eventInvoker: String, vestigoActivityInfo: VestigoActivityInfo, captchaVerificationContract: ActivityResultLauncher<Unit?>) {
        viewModelScope.launch {
            action.value = try {
                val response = authenticationRepository.startMagicCodeLogin(email = email, requestId = null, checkPasswordAuth = true).await()
                val requestId = response.requestId
                if (response.errorCode == null && requestId != null) {
                    MagicFlowLoginAction.NavigateToVerification(email, eventInvoker, requestId, this@EnterEmailViewModel)
                } else {
                    val errors = ErrorResponse(listOf(ErrorResponse.Error(response.errorCode)))
                    emailErrorStateHandler.handleEmailErrorStates(errors, email, eventInvoker, vestigoActivityInfo, this@EnterEmailViewModel, captchaVerificationContract)
                }
            } catch (e: Exception) {
                Logger.error(message = "EnterEmail: no next step", throwable = e)
                MagicFlowLoginAction.ShowUnexpectedErrorDialog
            }
        }
    }
}
