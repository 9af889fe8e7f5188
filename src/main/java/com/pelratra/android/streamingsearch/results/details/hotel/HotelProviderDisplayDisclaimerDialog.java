/*
 * Builds a confirmation dialog that summarizes a hotel provider's main room rate before the user
 * proceeds to that provider. show() stores the provider and a tab string in the fragment arguments
 * and adds the fragment by tag. Because the arguments are the only state, they survive fragment
 * re-creation. onCreateDialog reads the arguments back, fills the inflated layout with room name,
 * breakfast and cancellation lines, and sets a positive button labelled with the provider name.
 * That button forwards provider and tab to the hosting HotelResultDetailsActivity. The negative
 * button only dismisses.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.AppResources;
import com.pelratra.android.common.data.legal.LegalConfig;
import com.pelratra.android.common.uicomponents.CommonDialogs;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelRoomRate;
import com.pelratra.android.search.hotels.model.HotelRoomTypeData;

import di.ServiceLocator;

public class HotelProviderDisplayDisclaimerDialog extends DialogFragment {

    private static final String TAG = "CurrenciesDialog.TAG";

    private static final String ARG_PROVIDER = "HotelProviderDisplayDisclaimerDialog.provider";
    private static final String ARG_WHICH_TAB = "HotelProviderDisplayDisclaimerDialog.whichTab";

    /**
     * If the provider, the tab or a HotelResultDetailsActivity host is missing, nothing happens
     * and the dialog stays open.
     */
    private void onGoButtonClicked() {
        HotelProvider provider = getArguments().getParcelable(ARG_PROVIDER);
        String whichTab = getArguments().getString(ARG_WHICH_TAB);

        FragmentActivity activity = getActivity();
        if (provider != null && whichTab != null && activity instanceof HotelResultDetailsActivity) {
            ((HotelResultDetailsActivity) activity).onProviderClick(provider, whichTab);
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state, unlike dismiss.
            dismissAllowingStateLoss();
        }
    }

    private void setupDialogContents(ViewGroup dialogView, HotelProvider provider) {
        TextView roomName = dialogView.findViewById(AppResources.ViewIds.roomName);
        TextView breakfast = dialogView.findViewById(AppResources.ViewIds.breakfast);
        TextView legal = dialogView.findViewById(AppResources.ViewIds.legal);

        // These defaults are a generic room name, no breakfast and no free cancellation. They are
        // overridden only when the main room rate carries room type data.
        CharSequence roomNameText = getText(AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_DEFAULT_ROOM_NAME);
        int breakfastText = AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_BREAKFAST;
        int legalText = AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_FREE_CANCEL;

        HotelRoomRate mainRoomRate = provider.getMainRoomRate();
        if (mainRoomRate != null && mainRoomRate.getRoomTypeData() != null) {
            HotelRoomTypeData roomData = mainRoomRate.getRoomTypeData();
            // A null or empty room name keeps the default text.
            if (roomData.getRoomName() != null && !roomData.getRoomName().isEmpty()) {
                roomNameText = roomData.getRoomName();
            }
            if (roomData.isFreeCancellation()) {
                // The cancellation wording depends on the LegalConfig from the ServiceLocator. The
                // flexible label is used when that config requires it, and the free-cancellation
                // label otherwise.
                LegalConfig legalConfig = ServiceLocator.get(LegalConfig.class);
                if (legalConfig.isFlexibleCancellationLabelRequired()) {
                    legalText = AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FLEX_CANCEL;
                } else {
                    legalText = AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FREE_CANCEL;
                }
            }
            if (roomData.isFreeBreakfast()) {
                breakfastText = AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_BREAKFAST;
            }
        }

        roomName.setText(roomNameText);
        breakfast.setText(breakfastText);
        legal.setText(legalText);
    }

    public static void show(
            FragmentManager fragmentManager,
            HotelProvider provider,
            String whichTab) {

        Fragment dialog = new HotelProviderDisplayDisclaimerDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        args.putString(ARG_WHICH_TAB, whichTab);
        dialog.setArguments(args);
        // commit() schedules the transaction asynchronously and throws if called after the host
        // has saved its state.
        fragmentManager.beginTransaction().add(dialog, TAG).commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ViewGroup dialogView =
                (ViewGroup) getLayoutInflater().inflate(AppResources.CarsResultsLayouts.streamingsearch_details_providers_v2_hotel_provider_disclaimer, null);

        HotelProvider provider = getArguments().getParcelable(ARG_PROVIDER);
        // Requires a non-null provider. Both setupDialogContents and the button label dereference
        // it.
        setupDialogContents(dialogView, provider);

        CommonDialogs.DialogBuilder builder = new CommonDialogs.DialogBuilder(getContext(), getTheme());
        builder.setView(dialogView);
        // Formats the provider's name into the go-button label.
        builder.setPositiveButton(getString(AppResources.StringResources.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_GO_BUTTON, provider.getName()),
                (dialogInterface, i) -> onGoButtonClicked());
        builder.setNegativeButton(AppResources.StringResources.CLOSE, (dialogInterface, i) -> dismissAllowingStateLoss());
        return builder.create();
    }
}
