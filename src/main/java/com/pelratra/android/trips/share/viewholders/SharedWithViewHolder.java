/*
 * Shows one "shared with" line for a trip. It is either a label plus the recipients text in the
 * brand colour, or a not-shared message when that text is empty. For expandable items, a triangle
 * drawable at the end of the text shows the state and taps go to the item's listener. The divider
 * follows the item's flag, except when BuildConfigHelper.isMomondo() is true, in which case
 * setDividerVisibility always shows it.
 */
package com.pelratra.android.trips.share.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.AppResources;
import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerViewBinder;
import com.pelratra.android.trips.share.items.SharedWithItem;

import androidx.core.content.ContextCompat;

public class SharedWithViewHolder extends RecyclerView.ViewHolder implements RecyclerViewBinder<SharedWithItem> {

    private final TextView sharedWith;
    private final View divider;

    public SharedWithViewHolder(View itemView) {
        super(itemView);
        sharedWith = itemView.findViewById(AppResources.ViewIds.sharedWith);
        divider = itemView.findViewById(AppResources.ViewIds.divider);
    }

    @Override
    public void bindTo(SharedWithItem item) {
        Context context = itemView.getContext();
        // These resets come first because only the expandable branch sets a drawable and a click
        // listener. Without them, a recycled holder would keep the previous item's arrow and tap
        // behaviour.
        sharedWith.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sharedWith.setOnClickListener(null);
        // This call must come after setOnClickListener(null), because setting any click listener,
        // even null, marks an Android View as clickable.
        sharedWith.setClickable(false);

        if (!TextUtils.isEmpty(item.getSharedWithText())) {
            Resources resources = context.getResources();

            if (item.isSharedWithExpandable()) {
                // The same shouldShowDivider flag picks both the arrow direction and the divider
                // visibility: the plain triangle when true, the rotated one when false.
                Drawable triangleDrawable = ContextCompat.getDrawable(context, item.shouldShowDivider() ? AppResources.LayoutDrawableIds.ic_blue_triangle
                        : AppResources.LayoutDrawableIds.ic_blue_triangle_rotated);
                // ContextCompat.getDrawable can return null. In that case the text is shown
                // without an arrow, but the tap listener is still set.
                if (triangleDrawable != null) {
                    sharedWith.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            DrawableCompat.wrap(triangleDrawable), null);
                }
                sharedWith.setOnClickListener(view -> item.getListener().onSharedWithTextViewPressed());
            }

            // The text is built as the label, then a space, then the recipients text, which is
            // coloured over its full length from 0 to length().
            sharedWith.setText(AppResources.StringResources.TRIPS_SHARED_WITH_USERS);
            sharedWith.append(" ");

            SpannableString usersToShare = new SpannableString(item.getSharedWithText());
            usersToShare.setSpan(new ForegroundColorSpan(resources.getColor(AppResources.ColorIds.text_brand)), 0, usersToShare.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sharedWith.append(usersToShare);

            setDividerVisibility(item.shouldShowDivider() ? View.VISIBLE : View.GONE);
        } else {
            sharedWith.setText(AppResources.StringResources.TRIP_SHARE_NOT_SHARED_WITH_ANYONE);
            setDividerVisibility(View.GONE);
        }
    }

    private void setDividerVisibility(int visibility) {
        // The build check overrides the requested visibility, so the item's divider flag only
        // matters when isMomondo() is false.
        if (di.ServiceLocator.get(BuildConfigHelper.class).isMomondo()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(visibility);
        }
    }
}
