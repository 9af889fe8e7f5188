/*
 * Binds an auto-share row made of an email field, a can-edit switch and a share button, and
 * reports the typed email and the switch state to the item's listener when the button is tapped.
 * The button stays disabled until the text passes a loose email check. The constructor looks the
 * views up once. When the PwC trip sharing feature is on, it also hides and unchecks the switch,
 * so taps report false for it. Each bindTo replaces the text watcher and click listener with ones
 * for the new item.
 */
package com.pelratra.android.trips.share.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.AppResources;
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerViewBinder;
import com.pelratra.android.trips.share.items.AutoShareItem;

import featureflags.PwcFeatures;

public class AutoShareViewHolder extends RecyclerView.ViewHolder implements RecyclerViewBinder<AutoShareItem> {

    private final SwitchCompat canEditSwitch;
    private final EditText email;
    private final Button shareButton;
    private TextWatcher emailWatcher;

    public AutoShareViewHolder(View itemView) {
        super(itemView);

        canEditSwitch = itemView.findViewById(AppResources.ViewIds.canEditSwitch);
        email = itemView.findViewById(AppResources.ViewIds.userEmail);
        shareButton = itemView.findViewById(AppResources.ViewIds.shareButton);

        PwcFeatures pwcFeatures = di.ServiceLocator.get(PwcFeatures.class);
        if (pwcFeatures.isPwCTripSharing()) {
            canEditSwitch.setVisibility(View.GONE);
            canEditSwitch.setChecked(false);
        }
    }

    @Override
    public void bindTo(AutoShareItem item) {
        // The button starts disabled on every bind, and only the watcher turns it back on. The
        // watcher fires only on edits, so text left in a recycled field keeps the button off until
        // the user types.
        shareButton.setEnabled(false);
        // The previous bind's watcher is removed before a new one is added, so a recycled holder
        // does not stack watchers that each toggle the button.
        email.removeTextChangedListener(emailWatcher);
        emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // unused
            }

            @Override
            public void afterTextChanged(Editable s) {
                final boolean validEmail = s.length() > 5 && s.toString().contains("@");
                shareButton.setEnabled(validEmail);
            }
        };
        email.addTextChangedListener(emailWatcher);

        // The email text and switch state are read at click time, so the listener gets what is on
        // screen at the tap rather than at bind.
        shareButton.setOnClickListener(view ->
                item.getListener().onAutoShareTripsButtonPressed(email.getText()
                        .toString(), canEditSwitch.isChecked()));
    }
}
