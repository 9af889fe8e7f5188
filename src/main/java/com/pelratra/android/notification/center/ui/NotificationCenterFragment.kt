package com.pelratra.android.notification.center.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.common.NotificationsPermissionsDelegate
import com.pelratra.android.common.NotificationsPermissionsDelegate.NotificationPermissionType.USER
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.notification.center.ui.accountnotificationsadapter.AccountNotificationsPermissionsItem
import org.koin.android.ext.android.inject

/**
 * The notification center, the destination of the main navigation's notification center action
 * (FrontDoorActions.actionToNotificationCenter, the front door's bell; MainActivity routes it here): while the app
 * may not post notifications, the permissions item (allow asks the system, as the onboarding's push step does; close
 * takes it away), and a line saying there are no notifications, of which the tree has no source.
 */
class NotificationCenterFragment : Fragment() {

    private val notificationsPermissions: NotificationsPermissionsDelegate by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).setText(R.string.ACCESSIBILITY_FRONT_DOOR_NOTIFICATIONS)
        view.findViewById<TextView>(R.id.destination_empty).apply { setText(R.string.NOTIFICATION_CENTER_EMPTY); isVisible = true }
        if (notificationsPermissions.hasPermission(USER)) return
        val rows = view.findViewById<LinearLayout>(R.id.destination_rows)
        lateinit var permissionsRow: View
        val item = AccountNotificationsPermissionsItem(
            allowNotificationsClickListener = { notificationsPermissions.requestPermission(this, USER, { rows.removeView(permissionsRow) }, {}, {}) },
            closeClickListener = { rows.removeView(permissionsRow) },
        )
        permissionsRow = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, item.bindingGenerator.layoutResId, rows, false)
            .apply { setVariable(item.bindingGenerator.variableId, item) }.root
        rows.addView(permissionsRow, 1)
    }

    override fun onResume() {
        super.onResume()
        // Back from the notification settings (before Android 13) the delegate reads the answer.
        notificationsPermissions.onResume()
    }

    @Deprecated("The system's answer to the request this fragment makes through the delegate.")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        notificationsPermissions.onRequestPermissionsResult(requireActivity() as BaseActivity, requestCode, permissions, grantResults)
    }
}
