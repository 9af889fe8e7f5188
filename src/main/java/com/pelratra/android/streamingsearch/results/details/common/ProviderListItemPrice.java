/*
 * Renders the price block of one provider row on a results details screen, for flights, cars or
 * hotels. The constructor reads the XML attributes and a feature flag to pick and inflate a
 * layout, then looks up the shared child views. Each configure overload fills those views. The
 * flight path sets the per-person price, an optional total for all travellers, the first badge's
 * message and colour, and then the receipt icon or spinner. It greys everything out last when
 * travel is restricted. The car and hotel paths read the user's selected price option from
 * settings, take a subtitle and colour from the rate type or badges, and keep the subtitle's space
 * but hide it for info prices.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelratra.android.R;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.FlightPriceOption;
import com.pelratra.android.search.cars.streamingsearch.CarPriceOption;
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.FlightProviderPriceBadge;
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.flight.ReceiptInfoListener;
import com.pelratra.android.tracking.streamingsearch.SearchTracker;

import java.util.List;

import badges.HackerStayBadge;
import badges.MobileRateBadge;
import badges.MemberOnlyBadge;
import colors.ColorResolver;
import di.ServiceLocator;
import settings.ApplicationSettings;

public class ProviderListItemPrice extends ConstraintLayout {
    /**
     * Turns a flight badge's font colour into a colour resource id, with a fallback resource for
     * when it can't.
     */
    final ColorResolver colorResolver;
    /**
     * Colour resource id from plip_priceColor, or -1 when the attribute is absent; it colours
     * plain flight prices and default-rate car prices.
     */
    private final Integer priceColor;
    /**
     * Read again on every car and hotel configure, so a changed price option applies at the next
     * bind.
     */
    final ApplicationSettings priceOptionPreferences;
    private final TextView price;
    private final ProgressBar otafastProgress;
    private final ImageView infoIcon;
    private final TextView priceSubtitle;
    private final TextView totalPriceView;
    final AppConfig featureFlags;

    /**
     * Chosen by the ordinal stored in the plip_vertical attribute: 0 is FLIGHTS and 1 is CARS, so
     * reordering these constants changes which layout existing XML selects.
     */
    enum PriceLayoutType {
        FLIGHTS,
        CARS
    }

    public ProviderListItemPrice(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.colorResolver = ServiceLocator.get(ColorResolver.class);
        this.priceOptionPreferences = ServiceLocator.get(ApplicationSettings.class);
        this.featureFlags = ServiceLocator.get(AppConfig.class);
        PriceLayoutType priceLayoutType = PriceLayoutType.FLIGHTS;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProviderListItemPrice);
        // The attribute value indexes values() directly; when it is absent the default ordinal 0
        // gives FLIGHTS, and a value outside 0..1 throws ArrayIndexOutOfBoundsException.
        priceLayoutType = PriceLayoutType.values()[attributes.getInt(R.styleable.ProviderListItemPrice_plip_vertical, priceLayoutType.ordinal())];
        // -1 means no custom price color was given
        this.priceColor = Integer.valueOf(attributes.getResourceId(R.styleable.ProviderListItemPrice_plip_priceColor, -1));
        // Recycled only after both attributes are read; reading from the array after recycle is
        // not allowed.
        attributes.recycle();
        int flightsLayout = R.layout.streamingsearch_details_providers_price_flights;
        // The flag swaps only the flight layout; the car layout is the same either way.
        if (this.featureFlags.Feature_FDP_Revamp_V3()) {
            flightsLayout = R.layout.view_details_fligt_providers_price_flights_revamp;
        }
        // Inflated with this view as root, so the children attach here; any attribute value other
        // than the FLIGHTS ordinal picks the car layout.
        View view = View.inflate(context, !priceLayoutType.equals(PriceLayoutType.FLIGHTS) ? R.layout.streamingsearch_details_providers_price_cars : flightsLayout, this);
        // These lookups run once; the configure methods reuse the same views on every bind, so
        // each bind must set every state it relies on.
        this.price = view.findViewById(R.id.price);
        this.totalPriceView = view.findViewById(R.id.totalPrice);
        this.priceSubtitle = view.findViewById(R.id.priceSubtitle);
        this.infoIcon = view.findViewById(R.id.infoIcon);
        this.otafastProgress = view.findViewById(R.id.otafastProgress);
    }

    /**
     * Plain flight bind: no display item, no total price and no travel restriction.
     */
    public void configure(FlightProvider flightProvider) {
        configure(flightProvider, false, false);
    }

    /**
     * OTA-fast providers show the spinner instead of the icon and return before any click
     * listener is set. Info prices keep the icon's space only when a receipt exists. Split or
     * receipt-less providers drop the icon.
     */
    private void updatePriceAndReceiptInfoIcon(final FlightProvider flightProvider, ProviderProviderDisplayDataItem providerProviderDisplayDataItem) {
        if (flightProvider.isOtaFast()) {
            this.infoIcon.setVisibility(View.GONE);
            this.otafastProgress.setVisibility(View.VISIBLE);
            return;
        }
        // The click listener goes on receiptTouchTarget rather than the icon, so taps still reach
        // onReceiptInfoClick when the icon below ends up INVISIBLE or GONE.
        this.infoIcon.setVisibility(View.VISIBLE);
        findViewById(R.id.receiptTouchTarget).setOnClickListener(view -> onReceiptInfoClick(flightProvider, providerProviderDisplayDataItem));
        this.otafastProgress.setVisibility(View.GONE);
        if (PriceUtils.isInfoPrice(flightProvider.getTotalPrice())) {
            if (CollectionUtils.isEmpty(flightProvider.getReceipt())) {
                this.infoIcon.setVisibility(View.GONE);
                return;
            } else {
                this.infoIcon.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // A regular price keeps the icon visible only when the provider is not split and has at
        // least one receipt entry.
        if (flightProvider.isSplit() || CollectionUtils.isEmpty(flightProvider.getReceipt())) {
            this.infoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only applies the disabled colour and never restores colours; because configure calls it
     * last, it overrides the badge or custom colours set just before.
     */
    private void updateTravelRestrictions(boolean isTravelRestricted) {
        if (isTravelRestricted) {
            int disabledColor = ContextCompat.getColor(this.price.getContext(), R.color.foreground_disabled);
            this.price.setTextColor(disabledColor);
            this.priceSubtitle.setTextColor(disabledColor);
            this.infoIcon.setImageTintList(ColorStateList.valueOf(disabledColor));
        }
    }

    /**
     * Same as the full flight configure, but with no display item, so a receipt click falls back
     * to the provider's own book-button flag.
     */
    public void configure(FlightProvider flightProvider, boolean isTravelRestricted, boolean addTotalPrice) {
        configure(flightProvider, null, isTravelRestricted, addTotalPrice);
    }

    /**
     * Sets a listener on the icon view itself, separate from the receiptTouchTarget listener set
     * during a flight bind.
     */
    public void setOnInfoIconClickListener(View.OnClickListener listener) {
        this.infoIcon.setOnClickListener(listener);
    }

    public void configure(FlightProvider flightProvider, ProviderProviderDisplayDataItem providerProviderDisplayDataItem, boolean isTravelRestricted, boolean addTotalPrice) {
        // The per-person price text also fills the accessibility description through the
        // per-person format string.
        String roundedPriceDisplay = FlightPriceOption.getRoundedPriceDisplay(getContext(), flightProvider);
        this.price.setText(roundedPriceDisplay);
        this.price.setContentDescription(getContext().getString(R.string.FLIGHT_PER_PERSON_PRICE, roundedPriceDisplay));
        // The total needs both a non-null total and the caller's flag; this branch only ever makes
        // the total view visible.
        if (flightProvider.getTotalPriceForAllTravelers() != null && addTotalPrice) {
            Object[] totalPriceArgs = {FlightPriceOption.getRoundedPriceDisplay(getContext(), flightProvider.getTotalPriceForAllTravelers(), flightProvider.getCurrencyCode())};
            this.totalPriceView.setText(getContext().getString(R.string.FLIGHT_RESULT_TOTAL_PRICE, totalPriceArgs));
            this.totalPriceView.setVisibility(View.VISIBLE);
            this.totalPriceView.setContentDescription(getContext().getString(R.string.FLIGHT_TOTAL_PRICE_CONTENT_DESCRIPTION, totalPriceArgs));
        }
        List<FlightProviderPriceBadge> providerPriceBadges = flightProvider.getProviderPriceBadges();
        if (providerPriceBadges != null && !providerPriceBadges.isEmpty()) {
            // Only the first badge is shown, even when the provider has several.
            FlightProviderPriceBadge flightProviderPriceBadge = providerPriceBadges.get(0);
            this.priceSubtitle.setText(flightProviderPriceBadge.getMessage());
            // The badge's font colour is resolved first; if that fails, exclusive rates fall back
            // to the accent colour and all others to the positive colour. The result is a resource
            // id that is then turned into a colour.
            int color = this.colorResolver.getColor(flightProviderPriceBadge.getFontColor(), flightProviderPriceBadge.isExclusiveRate() ? R.color.foreground_accent_default : R.color.foreground_positive_default);
            int badgeColor = ContextCompat.getColor(this.price.getContext(), color);
            this.price.setTextColor(badgeColor);
            this.totalPriceView.setTextColor(badgeColor);
            this.priceSubtitle.setTextColor(badgeColor);
            this.priceSubtitle.setVisibility(View.VISIBLE);
        } else {
            // -1 is the sentinel for no custom colour from XML, so the default content colour is
            // used; in both branches the subtitle is hidden because there is no badge text.
            if (this.priceColor == null || this.priceColor.intValue() == -1) {
                this.price.setTextColor(ContextCompat.getColor(getContext(), R.color.elevation_one_content));
                this.totalPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.elevation_one_content));
                this.priceSubtitle.setVisibility(View.GONE);
            } else {
                this.price.setTextColor(ContextCompat.getColor(getContext(), this.priceColor.intValue()));
                this.totalPriceView.setTextColor(ContextCompat.getColor(getContext(), this.priceColor.intValue()));
                this.priceSubtitle.setVisibility(View.GONE);
            }
        }
        // The icon is set up before the restriction tint so the disabled tint lands on the icon
        // last.
        updatePriceAndReceiptInfoIcon(flightProvider, providerProviderDisplayDataItem);
        updateTravelRestrictions(isTravelRestricted);
    }

    /**
     * The hosting context is cast to ReceiptInfoListener. The tracking index is 0 unless the
     * display item is a flight display item. The book-button flag comes from the display item, or
     * from the provider when no item was passed. The tracking event fires after the listener call.
     */
    private void onReceiptInfoClick(FlightProvider flightProvider, ProviderProviderDisplayDataItem providerProviderDisplayDataItem) {
        // Ignores taps while the provider captured by the listener is OTA-fast.
        if (flightProvider.isOtaFast()) {
            return;
        }
        int vestigoIndex = 0;
        if (providerProviderDisplayDataItem instanceof FlightProviderProviderDisplayDataItem) {
            vestigoIndex = ((FlightProviderProviderDisplayDataItem) providerProviderDisplayDataItem).getVestigoIndex();
        }
        ContextUtils.castContextTo(getContext(), ReceiptInfoListener.class).onReceiptInfoClick(flightProvider, providerProviderDisplayDataItem != null ? providerProviderDisplayDataItem.isBookButton() : flightProvider.isWhisky(), vestigoIndex);
        SearchTracker.onReceiptInfoClick();
    }

    /**
     * Uses a ColorStateList rather than a single colour, so the setEnabled call at the end of the
     * car configure switches between the rate colour and the disabled colour.
     */
    private void setupMobileRates() {
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.mobile_rate_text_or_disabled);
        this.price.setTextColor(colorStateList);
        this.priceSubtitle.setTextColor(colorStateList);
    }

    public void configure(CarResultProvider carResultProvider, int pricePeriod) {
        configure(carResultProvider, pricePeriod, false);
    }

    public void configure(CarResultProvider carResultProvider, int pricePeriod, boolean travelRestricted) {
        String priceSubtitle;
        // The stored option name is matched by valueOf; a string that is not a CarPriceOption
        // constant throws IllegalArgumentException.
        CarPriceOption carPriceOption = CarPriceOption.valueOf(this.priceOptionPreferences.getSelectedCarsPriceOption());
        this.price.setText(carPriceOption.getRoundedDisplayPrice(getContext(), carResultProvider, carResultProvider.getCurrencyCode(), pricePeriod, carResultProvider.isTotalPriceFinal()));
        switch (carResultProvider.getRateType()) {
            case MOBILE_RATE:
                setupMobileRates();
                // Mobile rates get the promo subtitle; their colour comes from setupMobileRates.
                priceSubtitle = getResources().getString(R.string.KNOW_PROMO_TAG);
                break;
            case PRIVATE_DEAL:
                ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.private_deal_or_disabled);
                this.price.setTextColor(colorStateList);
                priceSubtitle = getResources().getString(R.string.PRIVATE_DEAL_CAPS);
                this.priceSubtitle.setTextColor(colorStateList);
                // Only the private-deal case shrinks the subtitle text to the x-small size.
                this.priceSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_x_small));
                break;
            default:
                // Even without a MOBILE_RATE rate type, the provider's mobile-rate flag still gets
                // the mobile colours and promo subtitle.
                if (carResultProvider.isMobileRate()) {
                    setupMobileRates();
                    priceSubtitle = getResources().getString(R.string.KNOW_PROMO_TAG);
                } else {
                    priceSubtitle = carPriceOption.getPriceSubtitle(getContext(), carResultProvider);
                }
                // Runs after setupMobileRates, so a custom XML colour overrides the mobile price
                // colour here while the subtitle keeps the mobile colour list; for example, a
                // mobile-rate flag plus plip_priceColor gives the custom price colour and the
                // mobile subtitle colour.
                if (this.priceColor != null && this.priceColor.intValue() != -1) {
                    this.price.setTextColor(ContextCompat.getColor(getContext(), this.priceColor.intValue()));
                }
                break;
        }
        // For an info price the subtitle keeps its space but is hidden, and the subtitle text
        // chosen above is not applied.
        if (PriceUtils.isInfoPrice(carResultProvider.getTotalPrice())) {
            this.priceSubtitle.setVisibility(View.INVISIBLE);
        } else {
            this.priceSubtitle.setText(priceSubtitle);
        }
        // The enabled state drives the colour state lists set above and turns them to their
        // disabled colours when travel is restricted.
        this.price.setEnabled(!travelRestricted);
        this.priceSubtitle.setEnabled(!travelRestricted);
    }

    public void configure(HotelProvider provider, int pageSize, int pageIndex) {
        String priceSubtitle;
        // Like the car option, the stored name must match a HotelPriceOption constant or valueOf
        // throws.
        HotelPriceOption hotelPriceOption = HotelPriceOption.valueOf(this.priceOptionPreferences.getSelectedHotelsPriceOption());
        // Nightly base, nightly with taxes, or total with taxes each pick a different price string
        // from the provider.
        switch (hotelPriceOption) {
            case NIGHTLY_BASE:
                this.price.setText(provider.getDisplayBasePrice());
                break;
            case NIGHTLY_TAXES:
                this.price.setText(provider.getDisplayPrice());
                break;
            case TOTAL_TAXES:
                this.price.setText(provider.getDisplayFullPrice());
                break;
        }
        boolean hasHackerStayBadge = false;
        boolean hasMobileRateBadge = false;
        boolean hasPrivateDealBadge = false;
        // Every badge is scanned and each flag is set on its own, so one provider can raise
        // several flags.
        for (HotelBadge hotelBadge : provider.getBadges()) {
            if (hotelBadge instanceof HackerStayBadge) {
                hasHackerStayBadge = true;
            }
            if (hotelBadge instanceof MobileRateBadge) {
                hasMobileRateBadge = true;
            }
            if (hotelBadge instanceof MemberOnlyBadge) {
                hasPrivateDealBadge = true;
            }
        }
        // Precedence is hacker stay, then mobile rate, then member-only (shown as a private deal),
        // then the price option's own subtitle; for example, mobile-rate and member-only badges
        // together give the mobile colour and the branded mobile text.
        if (hasHackerStayBadge) {
            this.price.setTextColor(ContextCompat.getColor(getContext(), R.color.hackerStayColor));
            priceSubtitle = getResources().getString(R.string.HACKER_STAY_TITLE_NEW, getResources().getString(R.string.BRAND_NAME));
            this.priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        } else if (hasMobileRateBadge) {
            this.price.setTextColor(ContextCompat.getColor(getContext(), R.color.mobile_rate_text));
            priceSubtitle = getResources().getString(R.string.MOBILE_RATE_BRANDED);
            this.priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        } else if (hasPrivateDealBadge) {
            this.price.setTextColor(ContextCompat.getColor(getContext(), R.color.privateDealsColor));
            priceSubtitle = getResources().getString(R.string.PRIVATE_DEAL);
            this.priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        } else {
            priceSubtitle = hotelPriceOption.getPriceSubtitle(getContext());
            this.priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        }
        // Same info-price rule as for cars: the subtitle space is kept and the chosen text is not
        // applied.
        if (PriceUtils.isInfoPrice(provider.getTotalPrice())) {
            this.priceSubtitle.setVisibility(View.INVISIBLE);
        } else {
            this.priceSubtitle.setText(priceSubtitle);
        }
    }
}
