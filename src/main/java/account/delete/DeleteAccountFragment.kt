package account.delete

import account.delete.api.DeleteAccountRequest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.core.error.extractIrisErrorResponse
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.frontdoor.FrontDoorNavigator
import com.pelratra.android.frontdoor.FrontDoorState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import schedulers.SchedulersProvider

/**
 * The delete-account screen, the destination of the main navigation's delete-account action (the account
 * screen's delete control; MainActivity routes it here): [DeleteAccountRepository] has the server email a
 * code for the signed-in account, the code typed confirms the deletion (the server's error shows), then the
 * account is signed out on the device and the front door opens, saying that the account was deleted.
 */
class DeleteAccountFragment : Fragment() {

    private val deleteAccountRepository: DeleteAccountRepository by inject()
    private val loginController: LoginController by inject()
    private val frontDoorNavigator: FrontDoorNavigator by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val calls = CompositeDisposable()
    private var requestId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_delete_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val code = view.findViewById<EditText>(R.id.delete_account_code)
        val confirm = view.findViewById<View>(R.id.delete_account_confirm)
        val error = view.findViewById<TextView>(R.id.delete_account_error)
        val showError = { e: Throwable ->
            error.text = extractIrisErrorResponse(e)?.apiError?.errorMessage ?: getString(R.string.DELETE_ACCOUNT_ERROR)
            error.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.delete_account_send_code).setOnClickListener {
            calls.add(deleteAccountRepository.deleteAccountConfirmationStart(DeleteAccountRequest())
                .observeOn(schedulersProvider.main())
                .subscribe({ started ->
                    requestId = started.requestId
                    error.visibility = View.GONE
                    code.visibility = View.VISIBLE
                    confirm.visibility = View.VISIBLE
                }, showError))
        }
        confirm.setOnClickListener {
            calls.add(deleteAccountRepository.deleteAccountVerification(requestId.orEmpty(), code.text.toString())
                .andThen(loginController.logoutFlow(false))
                .observeOn(schedulersProvider.main())
                .subscribe({ openFrontDoor() }, showError))
        }
    }

    /** The front door alone, in a new task: its arrival message tells of the deletion. */
    private fun openFrontDoor() {
        startActivity(frontDoorNavigator.buildIntent(requireContext(), FrontDoorState.Default(deletedAccount = true))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onDestroyView() {
        calls.clear()
        super.onDestroyView()
    }
}
