/*
 * Renders suggested trip-sharing recipients as chips inflated into one container. Each chip shows
 * the recipient's uppercased initial and display name, plus a profile picture loaded with Picasso
 * when a URL is present. Tapping a chip opens a confirmation dialog whose message sets the
 * recipient's name in the medium font. Confirming removes that chip and tells the item's listener
 * which recipient was chosen. The typeface is loaded once per holder, and each bind clears and
 * rebuilds the chips.
 */
package com.pelratra.android.trips.share.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.AppResources;
import com.pelratra.android.common.uicomponents.CommonDialogs;
import com.pelratra.android.core.toolkit.text.SpannableTextUtils;
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerViewBinder;
import com.pelratra.android.trips.models.share.TripSharingRecipient;
import com.pelratra.android.trips.share.items.ShareSuggestionsItem;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import transformations.ProfileImageTransformation;

public class ShareSuggestionsViewHolder extends RecyclerView.ViewHolder implements RecyclerViewBinder<ShareSuggestionsItem> {

    private final ViewGroup container;
    private final Typeface mediumTypeface;

    public ShareSuggestionsViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(AppResources.ViewIds.container);
        Context context = itemView.getContext();
        // The font is resolved once here and reused for every dialog this holder opens, instead of
        // being loaded on each tap.
        mediumTypeface = ResourcesCompat.getFont(context, AppResources.FontIds.font_family_medium);
    }

    @Override
    public void bindTo(ShareSuggestionsItem item) {
        Context context = itemView.getContext();

        // The holder is recycled, so without this clear the chips from a previous item would
        // remain next to the new ones.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        for (final TripSharingRecipient sharingRecipient : item.getSharingRecipients()) {
            final View view = inflateAndAddShareSuggestion(inflater, sharingRecipient);
            // The lambda captures this recipient and its own chip view, so confirming acts on
            // exactly the chip that was tapped.
            view.setOnClickListener(view1 -> {
                String displayName = sharingRecipient.getDisplayName();
                String dialogMessage = context.getString(AppResources.StringResources.TRIP_SHARE_CONFIRMATION_DIALOG_TITLE, displayName);
                // Only the displayName substring inside the formatted message gets the medium
                // typeface; the rest of the sentence keeps the dialog's default font.
                SpannableString ellipsizedSpannableString = SpannableTextUtils.setSubstringTypeface(dialogMessage, displayName, mediumTypeface);

                new CommonDialogs.DialogBuilder(context)
                        .setMessage(ellipsizedSpannableString)
                        .setNegativeButton(AppResources.StringResources.CANCEL, null)
                        .setPositiveButton(
                                AppResources.StringResources.TRIP_SHARE_CONFIRMATION_DIALOG_SHARE_BUTTON,
                                (di, i) -> {
                                    // The chip is removed locally before the listener is notified,
                                    // so it disappears at once without waiting for the list to
                                    // rebind.
                                    container.removeView(view);
                                    item.getListener().onShareSuggestionPressed(sharingRecipient);
                                })
                        .show();
            });
        }
    }

    private View inflateAndAddShareSuggestion(LayoutInflater inflater, TripSharingRecipient recipient) {
        // Inflating with attachToRoot false applies the container's layout params without
        // attaching the view. The explicit addView near the end does the attaching.
        View view = inflater.inflate(AppResources.CarsResultsLayouts.trip_share_suggestion_view, container, false);
        TextView initial = view.findViewById(AppResources.ViewIds.initial);
        TextView name = view.findViewById(AppResources.ViewIds.name);
        ImageView image = view.findViewById(AppResources.ViewIds.image);

        // The initial is the first character of the display name, uppercased in the default
        // locale, so each recipient needs a non-empty name for substring(0, 1).
        initial.setText(recipient.getDisplayName().substring(0, 1).toUpperCase(Locale.getDefault()));
        name.setText(recipient.getDisplayName());

        // When there is no picture URL, no load is started and the image view keeps whatever the
        // freshly inflated layout gives it.
        if (!TextUtils.isEmpty(recipient.getProfilePictureUrl())) {
            Picasso.get()
                    .load(recipient.getProfilePictureUrl())
                    .transform(new ProfileImageTransformation())
                    .into(image);
        }

        container.addView(view);
        return view;
    }
}
