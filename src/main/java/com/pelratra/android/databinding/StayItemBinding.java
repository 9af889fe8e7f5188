/*
 * Binds one stay result row by copying values from a StayItem model into the row's views and four
 * included layouts, and by wiring click listeners back to that model. Changes to the model, to its
 * observed LiveData fields or to an included binding set bits in the shared mDirtyFlags word and
 * request a rebind. executeBindings then takes and clears those bits under the object lock and
 * refreshes only the view groups whose mask matches. setModel and invalidateAll mark everything
 * for a full pass, while a change in one LiveData re-reads only that value. Lifecycle owner,
 * invalidation and pending checks are passed down to the included bindings, which run their own
 * bindings at the end of every pass.
 */
package com.pelratra.android.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pelratra.android.AppResources;
import com.pelratra.android.core.ui.tooling.view.ViewBindingAdapters;
import com.pelratra.android.core.ui.tooling.widget.image.ImageBindingAdapter;
import com.pelratra.android.core.ui.tooling.widget.text.TextColorBindingAdapter;
import com.pelratra.android.k4b.BusinessTripBadgeViewModel;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager;
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.PriceViewModel;
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StarsContainerViewModel;
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem;
import com.pelratra.android.streamingsearch.results.list.hotel.viewmodel.PropertyTypeViewModel;

import java.util.List;

/**
 * The unchecked casts occur in onFieldChange, which narrows the untyped observed object to the
 * parameterised LiveData types before dispatching it to a handler.
 */
@SuppressWarnings("unchecked")
public class StayItemBinding extends StayItemBindingBase  {

    /**
     * Tells mapBindings which slots are filled by included layouts. Slot 7 hosts the smart tag in
     * slot 27, slot 13 hosts the stars container in slot 26, and slot 20 hosts both price layouts
     * in slots 28 and 29.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 30 to 32 for views found by id rather than by a binding tag, so the
     * constructor can cast them from the same array as the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 33 is the size of the binding array, covering slots 0 to 32, and must match the count
        // the public constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(7, new String[] {"search_stays_results_listitem_stay_smart_tag"}, new int[] {27}, new int[] {AppResources.CarsResultsLayouts.search_stays_results_listitem_stay_smart_tag});
        sIncludes.setIncludes(13, new String[] {"search_stays_results_listitem_stars_container"}, new int[] {26}, new int[] {AppResources.CarsResultsLayouts.search_stays_results_listitem_stars_container});
        // One container slot can host several includes: the two price layouts share slot 20 and
        // take slots 28 and 29 in the order their names are listed.
        sIncludes.setIncludes(20, new String[] {"search_stays_results_listitem_stay_price", "search_stays_results_listitem_stay_dual_price"}, new int[] {28, 29}, new int[] {AppResources.CarsResultsLayouts.search_stays_results_listitem_stay_price, AppResources.CarsResultsLayouts.search_stays_results_listitem_stay_dual_price});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.guideline, 30);
        sViewsWithIds.put(AppResources.ViewIds.llBadges, 31);
        // These three views get no data writes in executeBindings; they are mapped only so the
        // base class receives references to them.
        sViewsWithIds.put(AppResources.ViewIds.badgeListFlow, 32);
    }
    // views
    private final com.pelratra.android.databinding.StarsContainerBinding mboundView13;
    // variables
    private StayClickListener mModelOnStayClickedAndroidViewViewOnClickListener;
    /**
     * These cached adapters, together with the stay-click listener declared above them, are each
     * created at most once per binding. executeBindings then re-points them at the current model,
     * so rebinding a row does not allocate new listeners.
     */
    private StayCtaClickListener mModelOnStayCTAClickedAndroidViewViewOnClickListener;
    private StayImageClickListener mModelOnStayImageClickedAndroidViewViewOnClickListener;
    private StayNameClickListener mModelOnStayNameClickedAndroidViewViewOnClickListener;
    private StayPriceAreaClickListener mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener;

    /**
     * Walks the inflated root once with mapBindings to fill all 33 slots, then hands the resulting
     * array to the private constructor.
     */
    public StayItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view or binding type the base class expects, and a mismatch throws
     * ClassCastException here. The 7 passed to super is the number of observable local fields,
     * matching ids 0 to 6 handled in onFieldChange.
     */
    private StayItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.helper.widget.Flow) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (com.pelratra.android.k4b.BusinessTripBadge) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (HotelDualPriceLayoutBinding) bindings[29]
            , (com.google.android.material.textview.MaterialTextView) bindings[23]
            , (com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager) bindings[1]
            , (HotelPriceLayoutBinding) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (com.pelratra.android.streamingsearch.results.list.hotel.badge.PropertyTypeBadge) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (SmartTagBinding) bindings[27]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[25]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            );
        // Each plain view found through its binding tag has that tag cleared once mapped. Included
        // layouts are registered with setContainedBinding instead, because they are bindings
        // rather than plain views.
        this.bottomRightContent.setTag(null);
        this.btnShare.setTag(null);
        this.businessBadge.setTag(null);
        this.cheapestProviderName.setTag(null);
        this.companyRecommendedBadge.setTag(null);
        this.featuredAmenitiesList.setTag(null);
        setContainedBinding(this.hotelDualPriceLayout);
        this.hotelIdForDebugging.setTag(null);
        this.hotelImageGallery.setTag(null);
        setContainedBinding(this.hotelPriceLayout);
        this.localName.setTag(null);
        this.mainContainer.setTag(null);
        // The stars container included inside starsReviewsRow has no field in the base class, so
        // it is kept here. It must be registered, invalidated and executed like the other three
        // included bindings.
        this.mboundView13 = (com.pelratra.android.databinding.StarsContainerBinding) bindings[26];
        setContainedBinding(this.mboundView13);
        this.name.setTag(null);
        this.newSavedBadge.setTag(null);
        this.newSavedBadgeContainer.setTag(null);
        this.noReviewLabel.setTag(null);
        this.promotedBadge.setTag(null);
        this.propertyBadge.setTag(null);
        this.referenceLocation.setTag(null);
        this.reviewLabel.setTag(null);
        this.reviewScore.setTag(null);
        this.roomDescription.setTag(null);
        this.savedBadge.setTag(null);
        this.shareBadgeContainer.setTag(null);
        setContainedBinding(this.smartTag);
        this.starsReviewsRow.setTag(null);
        this.topRightContent.setTag(null);
        this.tvUnavailableForSelectedDates.setTag(null);
        this.viewDealButton.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forces a full rebind of this row and of every included layout.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 instead of OR-ing it drops any partial bits, which is harmless
                // because every mask in executeBindings contains 0x100. The next pass therefore
                // reads the whole model and rewrites every view.
                mDirtyFlags = 0x100L;
        }
        mboundView13.invalidateAll();
        smartTag.invalidateAll();
        hotelPriceLayout.invalidateAll();
        hotelDualPriceLayout.invalidateAll();
        // A single rebind request covers this row; each included binding has already been
        // invalidated and runs when executeBindings reaches executeBindingsOn.
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if any included binding does.
     */
    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that executeBindings uses to clear them, so a
        // pass in progress is never seen half-done.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (smartTag.hasPendingBindings()) {
            return true;
        }
        if (hotelPriceLayout.hasPendingBindings()) {
            return true;
        }
        if (hotelDualPriceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 29 is accepted and routed to setModel. Any other id returns false, so
     * callers can tell the variable does not belong to this layout. A non-StayItem object passed
     * with id 29 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. The next pass then leaves every local at its default: null text and listeners,
     * false flags and zero ints. Because View.VISIBLE is 0, views whose visibility comes from an
     * int become visible, and the single price layout gets true because the negated dual-price
     * flag is true.
     */
    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x80 marks a new model. It appears in every mask in executeBindings, so all
            // views and all LiveData registrations are refreshed against the new object.
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding are notified under the same id that setVariable accepts, and a
        // rebind is then scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Passes the owner down so the LiveData observed inside the included bindings follows the same
     * lifecycle as this row's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        smartTag.setLifecycleOwner(lifecycleOwner);
        hotelPriceLayout.setLifecycleOwner(lifecycleOwner);
        hotelDualPriceLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an object registered under a local id changes. Ids 0, 2 and 3 are the LiveData
     * values registered in executeBindings, 5 is the business trip view model, and 1, 4 and 6 are
     * the included bindings. Returning true asks the base class to schedule a rebind, and unknown
     * ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPriceAlertToggleContentDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHotelPriceLayout((HotelPriceLayoutBinding) object, fieldId);
            case 2 :
                return onChangeModelPriceAlertToggleEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPriceAlertToggleIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeSmartTag((SmartTagBinding) object, fieldId);
            case 5 :
                return onChangeModelBusinessTripBadgeViewModel((BusinessTripBadgeViewModel) object, fieldId);
            case 6 :
                return onChangeHotelDualPriceLayout((HotelDualPriceLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * The handlers differ only in the bit they set: content description 0x1, price layout 0x2,
     * enabled 0x4, icon 0x8, smart tag 0x10, business trip 0x20 and dual price 0x40. Only fieldId
     * 0 marks the bit; other field ids are ignored and cause no rebind.
     */
    private boolean onChangeModelPriceAlertToggleContentDescription(androidx.lifecycle.LiveData<java.lang.String> ModelPriceAlertToggleContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHotelDualPriceLayout(HotelDualPriceLayoutBinding HotelDualPriceLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2, 0x10 and 0x40 fall outside every mask in executeBindings. A change in an included
     * layout therefore only makes the pass run, and its own views are refreshed by
     * executeBindingsOn at the end.
     */
    private boolean onChangeHotelPriceLayout(HotelPriceLayoutBinding HotelPriceLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPriceAlertToggleEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelPriceAlertToggleEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPriceAlertToggleIcon(androidx.lifecycle.LiveData<java.lang.Integer> ModelPriceAlertToggleIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmartTag(SmartTagBinding SmartTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBusinessTripBadgeViewModel(BusinessTripBadgeViewModel ModelBusinessTripBadgeViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending changes to the views, touching only the groups whose bits are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes mDirtyFlags in one locked step. A change arriving while the pass runs
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works against one object even if
        // setModel runs meanwhile.
        StayItem model = mModel;
        // Each local starts at the value its views receive when the model is null. A value whose
        // read block is skipped is never written, because each write block tests the same mask as
        // its read block.
        int modelCheapestProviderNameVisibility = 0;
        View.OnClickListener modelOnStayNameClickedViewOnClickListener = null;
        CharSequence modelCheapestProviderName = null;
        SpannableStringBuilder modelFeaturedAmenitiesCommaSeparated = null;
        boolean modelDualPriceVisible = false;
        CharSequence modelNoReviewsText = null;
        CharSequence modelReviewScoreText = null;
        CharSequence modelReferenceLocationText = null;
        StarsContainerViewModel modelStarsContainerViewModel = null;
        boolean modelFeaturedAmenitiesVisibility = false;
        int modelViewDealButtonBackground = 0;
        int referenceLocationTextVisibility = 0;
        int modelStayLocalNameVisibility = 0;
        int modelRoomDescriptionTextVisibility = 0;
        View.OnClickListener modelOnStayClickedViewOnClickListener = null;
        View.OnClickListener modelShareResultClickListener = null;
        PropertyTypeViewModel modelPropertyTypeModel = null;
        Drawable modelShareBtnBg = null;
        int modelReviewsTextVisibility = 0;
        View.OnClickListener modelOnStayCTAClickedViewOnClickListener = null;
        boolean modelShowShareButton = false;
        String modelSearchId = null;
        CharSequence modelViewDealButtonText = null;
        boolean companyRecommendedBadgeVisibility = false;
        String modelThumbnailPath = null;
        int modelStayIdForDebuggingVisibility = 0;
        int modelReviewScoreTextVisibility = 0;
        boolean modelShowStarsContainer = false;
        CharSequence modelRoomDescriptionText = null;
        CharSequence modelStayLocalName = null;
        View.OnClickListener modelPriceAlertToggleClickListener = null;
        boolean modelShowNewSaveBadge = false;
        int modelNoReviewsTextVisibility = 0;
        boolean modelSmartTagVisible = false;
        boolean modelViewDealButtonEnabled = false;
        boolean modelCartItem = false;
        PriceViewModel modelPriceViewModel = null;
        int modelCheapestProviderNameColor = 0;
        CharSequence modelStayName = null;
        int modelPriceAlertToggleVisibility = 0;
        int modelReferenceLocationMaxLines = 0;
        CharSequence modelPromotedBadgeText = null;
        View.OnClickListener modelOnStayPriceAreaClickedViewOnClickListener = null;
        int modelViewDealButtonVisibility = 0;
        CharSequence modelReviewsText = null;
        String modelStayId = null;
        Integer modelResultPosition = null;
        Drawable modelSaveBtnBg = null;
        int modelPromotedBadgeVisibility = 0;
        List<String> modelPreferredAmenityIds = null;
        int modelItemBackground = 0;
        int modelUnavailableStayVisibility = 0;
        View.OnClickListener modelOnStayImageClickedViewOnClickListener = null;
        boolean modelDualPriceVisibleNot = false;
        int modelPropertyTypeModelGetVisibility = 0;
        LiveData<String> modelPriceAlertToggleContentDescription = null;
        String modelPriceAlertToggleContentDescriptionGetValue = null;
        LiveData<Boolean> modelPriceAlertToggleEnabled = null;
        Boolean modelPriceAlertToggleEnabledGetValue1 = null;
        boolean modelPriceAlertToggleEnabledBoolean = false;
        boolean modelPriceAlertToggleEnabledGetValue = false;
        LiveData<Integer> modelPriceAlertToggleIcon = null;
        Integer modelPriceAlertToggleIconGetValue = null;
        BusinessTripBadgeViewModel modelBusinessTripBadgeViewModel = null;

        // The outer mask 0x1ad unites every read mask. A pass triggered only by an included
        // binding skips all reads.
        if ((dirtyFlags & 0x1adL) != 0) {


            // Plain properties are read only for a new model or a full invalidation. For example,
            // a content description change sets only 0x1: it fails this test but passes the 0x181
            // test below, so only the two badges' descriptions are rewritten.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (model != null) {
                        // read model.cheapestProviderNameVisibility
                        modelCheapestProviderNameVisibility = model.getCheapestProviderNameVisibility();
                        // read model::onStayNameClicked
                        modelOnStayNameClickedViewOnClickListener = (((mModelOnStayNameClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayNameClickedAndroidViewViewOnClickListener = new StayNameClickListener()) : mModelOnStayNameClickedAndroidViewViewOnClickListener).setValue(model));
                        // read model.cheapestProviderName
                        modelCheapestProviderName = model.getCheapestProviderName();
                        // read model.featuredAmenitiesCommaSeparated
                        modelFeaturedAmenitiesCommaSeparated = model.getFeaturedAmenitiesCommaSeparated();
                        // read model.isDualPriceVisible()
                        modelDualPriceVisible = model.isDualPriceVisible();
                        // read model.noReviewsText
                        modelNoReviewsText = model.getNoReviewsText();
                        // read model.reviewScoreText
                        modelReviewScoreText = model.getReviewScoreText();
                        // read model.referenceLocationText
                        modelReferenceLocationText = model.getReferenceLocationText();
                        // read model.starsContainerViewModel
                        modelStarsContainerViewModel = model.getStarsContainerViewModel();
                        // read model.featuredAmenitiesVisibility
                        modelFeaturedAmenitiesVisibility = model.getFeaturedAmenitiesVisibility();
                        // read model.viewDealButtonBackground
                        modelViewDealButtonBackground = model.getViewDealButtonBackground();
                        // read model.referenceLocationTextVisibility
                        referenceLocationTextVisibility = model.getReferenceLocationTextVisibility();
                        // read model.stayLocalNameVisibility
                        modelStayLocalNameVisibility = model.getStayLocalNameVisibility();
                        // read model.roomDescriptionTextVisibility
                        modelRoomDescriptionTextVisibility = model.getRoomDescriptionTextVisibility();
                        // read model::onStayClicked
                        modelOnStayClickedViewOnClickListener = (((mModelOnStayClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayClickedAndroidViewViewOnClickListener = new StayClickListener()) : mModelOnStayClickedAndroidViewViewOnClickListener).setValue(model));
                        // read model.shareResultClickListener
                        modelShareResultClickListener = model.getShareResultClickListener();
                        // read model.propertyTypeModel
                        modelPropertyTypeModel = model.getPropertyTypeModel();
                        // read model.shareBtnBg
                        modelShareBtnBg = model.getShareBtnBg();
                        // read model.reviewsTextVisibility
                        modelReviewsTextVisibility = model.getReviewsTextVisibility();
                        // read model::onStayCTAClicked
                        modelOnStayCTAClickedViewOnClickListener = (((mModelOnStayCTAClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayCTAClickedAndroidViewViewOnClickListener = new StayCtaClickListener()) : mModelOnStayCTAClickedAndroidViewViewOnClickListener).setValue(model));
                        // read model.showShareButton
                        modelShowShareButton = model.getShowShareButton();
                        // read model.searchId
                        modelSearchId = model.getSearchId();
                        // read model.viewDealButtonText
                        modelViewDealButtonText = model.getViewDealButtonText();
                        // read model.companyRecommendedBadgeVisible
                        companyRecommendedBadgeVisibility = model.getCompanyRecommendedBadgeVisible();
                        // read model.thumbnailPath
                        modelThumbnailPath = model.getThumbnailPath();
                        // read model.stayIdForDebuggingVisibility
                        modelStayIdForDebuggingVisibility = model.getStayIdForDebuggingVisibility();
                        // read model.reviewScoreTextVisibility
                        modelReviewScoreTextVisibility = model.getReviewScoreTextVisibility();
                        // read model.showStarsContainer
                        modelShowStarsContainer = model.getShowStarsContainer();
                        // read model.roomDescriptionText
                        modelRoomDescriptionText = model.getRoomDescriptionText();
                        // read model.stayLocalName
                        modelStayLocalName = model.getStayLocalName();
                        // read model.priceAlertToggleClickListener
                        modelPriceAlertToggleClickListener = model.getPriceAlertToggleClickListener();
                        // read model.showNewSaveBadge
                        modelShowNewSaveBadge = model.getShowNewSaveBadge();
                        // read model.noReviewsTextVisibility
                        modelNoReviewsTextVisibility = model.getNoReviewsTextVisibility();
                        // read model.isSmartTagVisible()
                        modelSmartTagVisible = model.isSmartTagVisible();
                        // read model.isViewDealButtonEnabled()
                        modelViewDealButtonEnabled = model.isViewDealButtonEnabled();
                        // read model.isCartItem
                        modelCartItem = model.isCartItem();
                        // read model.priceViewModel
                        modelPriceViewModel = model.getPriceViewModel();
                        // read model.cheapestProviderNameColor
                        modelCheapestProviderNameColor = model.getCheapestProviderNameColor();
                        // read model.stayName
                        modelStayName = model.getStayName();
                        // read model.priceAlertToggleVisibility
                        modelPriceAlertToggleVisibility = model.getPriceAlertToggleVisibility();
                        // read model.referenceLocationMaxLines
                        modelReferenceLocationMaxLines = model.getReferenceLocationMaxLines();
                        // read model.promotedBadgeText
                        modelPromotedBadgeText = model.getPromotedBadgeText();
                        // read model::onStayPriceAreaClicked
                        modelOnStayPriceAreaClickedViewOnClickListener = (((mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener = new StayPriceAreaClickListener()) : mModelOnStayPriceAreaClickedAndroidViewViewOnClickListener).setValue(model));
                        // read model.viewDealButtonVisibility
                        modelViewDealButtonVisibility = model.getViewDealButtonVisibility();
                        // read model.reviewsText
                        modelReviewsText = model.getReviewsText();
                        // read model.stayId
                        modelStayId = model.getStayId();
                        // read model.resultPosition
                        modelResultPosition = model.getResultPosition();
                        // read model.saveBtnBg
                        modelSaveBtnBg = model.getSaveBtnBg();
                        // read model.promotedBadgeVisibility
                        modelPromotedBadgeVisibility = model.getPromotedBadgeVisibility();
                        // read model.preferredAmenityIds
                        modelPreferredAmenityIds = model.getPreferredAmenityIds();
                        // read model.itemBackground
                        modelItemBackground = model.getItemBackground();
                        // read model.unavailableStayVisibility
                        modelUnavailableStayVisibility = model.getUnavailableStayVisibility();
                        // read model::onStayImageClicked
                        modelOnStayImageClickedViewOnClickListener = (((mModelOnStayImageClickedAndroidViewViewOnClickListener == null) ? (mModelOnStayImageClickedAndroidViewViewOnClickListener = new StayImageClickListener()) : mModelOnStayImageClickedAndroidViewViewOnClickListener).setValue(model));
                    }


                    // read !model.isDualPriceVisible()
                    modelDualPriceVisibleNot = !modelDualPriceVisible;
                    // The property type model may be null, in which case its visibility stays 0.
                    if (modelPropertyTypeModel != null) {
                        // read model.propertyTypeModel.getVisibility()
                        modelPropertyTypeModelGetVisibility = modelPropertyTypeModel.getVisibility();
                    }
            }
            // Fetching the LiveData again and passing it to updateLiveDataRegistration moves the
            // observer under local id 0 from the old model's LiveData to the new one. A null
            // LiveData drops the registration and leaves the description null.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.priceAlertToggleContentDescription
                        modelPriceAlertToggleContentDescription = model.getPriceAlertToggleContentDescription();
                    }
                    updateLiveDataRegistration(0, modelPriceAlertToggleContentDescription);
                    if (modelPriceAlertToggleContentDescription != null) {
                        // read model.priceAlertToggleContentDescription.getValue()
                        modelPriceAlertToggleContentDescriptionGetValue = modelPriceAlertToggleContentDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (model != null) {
                        // read model.priceAlertToggleEnabled
                        modelPriceAlertToggleEnabled = model.getPriceAlertToggleEnabled();
                    }
                    // Registered under id 2, so a new value arrives as case 2, sets 0x4 and reruns
                    // only the enabled reads and writes.
                    updateLiveDataRegistration(2, modelPriceAlertToggleEnabled);
                    if (modelPriceAlertToggleEnabled != null) {
                        // read model.priceAlertToggleEnabled.getValue()
                        modelPriceAlertToggleEnabledGetValue1 = modelPriceAlertToggleEnabled.getValue();
                    }
                    // read model.priceAlertToggleEnabled.getValue() == null
                    modelPriceAlertToggleEnabledBoolean = modelPriceAlertToggleEnabledGetValue1 == null;
                if((dirtyFlags & 0x184L) != 0) {
                    // remember whether the enabled value was missing
                    if(modelPriceAlertToggleEnabledBoolean) {
                            // Bit 0x400 records the null case and bit 0x200 the non-null case.
                            // They are set only on the local copy, after mDirtyFlags was cleared,
                            // so they do not carry into later passes.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // Registered under id 3. A missing LiveData or a null value passes null to
            // setAndroidImageSource for both badges.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (model != null) {
                        // read model.priceAlertToggleIcon
                        modelPriceAlertToggleIcon = model.getPriceAlertToggleIcon();
                    }
                    updateLiveDataRegistration(3, modelPriceAlertToggleIcon);
                    if (modelPriceAlertToggleIcon != null) {
                        // read model.priceAlertToggleIcon.getValue()
                        modelPriceAlertToggleIconGetValue = modelPriceAlertToggleIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (model != null) {
                        // read model.businessTripBadgeViewModel
                        modelBusinessTripBadgeViewModel = model.getBusinessTripBadgeViewModel();
                    }
                    // Observes the business trip view model itself. Its property changes come back
                    // as case 5 and set 0x20, which reruns only this block and the setViewModel
                    // call.
                    updateRegistration(5, modelBusinessTripBadgeViewModel);
            }
        }
        // The null guard avoids unboxing a null Boolean. If the LiveData is missing or holds null,
        // both toggles are disabled; if it holds true, both are enabled.
        if ((dirtyFlags & 0x184L) != 0) {
                // read model.priceAlertToggleEnabled.getValue() == null ? false : model.priceAlertToggleEnabled.getValue()
                modelPriceAlertToggleEnabledGetValue = ((modelPriceAlertToggleEnabledBoolean) ? (false) : (modelPriceAlertToggleEnabledGetValue1));
        }

        // Every plain-property write sits under 0x180, so these views change only when the model
        // is set or everything is invalidated. With a null model the listener locals are null,
        // which removes the click handlers.
        if ((0x180L & dirtyFlags) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnShare, modelShareBtnBg);
            ViewBindingAdapters.setViewVisible(this.businessBadge, modelCartItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cheapestProviderName, modelCheapestProviderName);
            this.cheapestProviderName.setVisibility(modelCheapestProviderNameVisibility);
            this.cheapestProviderName.setOnClickListener(modelOnStayPriceAreaClickedViewOnClickListener);
            TextColorBindingAdapter.setTextColorId(this.cheapestProviderName, modelCheapestProviderNameColor);
            ViewBindingAdapters.setViewVisible(this.companyRecommendedBadge, companyRecommendedBadgeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuredAmenitiesList, modelFeaturedAmenitiesCommaSeparated);
            ViewBindingAdapters.setViewVisible(this.featuredAmenitiesList, modelFeaturedAmenitiesVisibility);
            // The two price layouts receive opposite values of the dual-price flag and the same
            // PriceViewModel, so switching between them needs no new model.
            ViewBindingAdapters.setViewVisible(this.hotelDualPriceLayout.getRoot(), modelDualPriceVisible);
            this.hotelDualPriceLayout.setModel(modelPriceViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelIdForDebugging, modelStayId);
            this.hotelIdForDebugging.setVisibility(modelStayIdForDebuggingVisibility);
            this.hotelImageGallery.setOnClickListener(modelOnStayImageClickedViewOnClickListener);
            // The gallery is set up through one static call with the stay id, thumbnail path,
            // search id, preferred amenity ids and result position, all taken from the same model
            // read.
            HotelImageGalleryViewPager.performDataBindingSetup(this.hotelImageGallery, modelStayId, modelThumbnailPath, modelSearchId, modelPreferredAmenityIds, modelResultPosition);
            this.hotelPriceLayout.setModel(modelPriceViewModel);
            ViewBindingAdapters.setViewVisible(this.hotelPriceLayout.getRoot(), modelDualPriceVisibleNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.localName, modelStayLocalName);
            this.localName.setVisibility(modelStayLocalNameVisibility);
            // The stay-name listener is shared by name, localName, propertyBadge,
            // referenceLocation and starsReviewsRow, so a tap on any of them calls
            // onStayNameClicked.
            this.localName.setOnClickListener(modelOnStayNameClickedViewOnClickListener);
            this.mainContainer.setOnClickListener(modelOnStayClickedViewOnClickListener);
            ViewBindingAdapters.setBackgroundResource(this.mainContainer, modelItemBackground);
            this.mboundView13.setModel(modelStarsContainerViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelStayName);
            this.name.setOnClickListener(modelOnStayNameClickedViewOnClickListener);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.newSavedBadge, modelSaveBtnBg);
            ViewBindingAdapters.setViewVisible(this.newSavedBadgeContainer, modelShowNewSaveBadge);
            // newSavedBadgeContainer and savedBadge share the price alert click listener, icon,
            // content description and enabled state. They differ in how visibility is set: from a
            // boolean for the container and from an int for savedBadge.
            this.newSavedBadgeContainer.setOnClickListener(modelPriceAlertToggleClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noReviewLabel, modelNoReviewsText);
            this.noReviewLabel.setVisibility(modelNoReviewsTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promotedBadge, modelPromotedBadgeText);
            this.promotedBadge.setVisibility(modelPromotedBadgeVisibility);
            this.propertyBadge.setVisibility(modelPropertyTypeModelGetVisibility);
            this.propertyBadge.setOnClickListener(modelOnStayNameClickedViewOnClickListener);
            this.propertyBadge.setModel(modelPropertyTypeModel);
            this.referenceLocation.setMaxLines(modelReferenceLocationMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceLocation, modelReferenceLocationText);
            this.referenceLocation.setVisibility(referenceLocationTextVisibility);
            this.referenceLocation.setOnClickListener(modelOnStayNameClickedViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewLabel, modelReviewsText);
            this.reviewLabel.setVisibility(modelReviewsTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewScore, modelReviewScoreText);
            this.reviewScore.setVisibility(modelReviewScoreTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomDescription, modelRoomDescriptionText);
            this.roomDescription.setVisibility(modelRoomDescriptionTextVisibility);
            this.savedBadge.setVisibility(modelPriceAlertToggleVisibility);
            this.savedBadge.setOnClickListener(modelPriceAlertToggleClickListener);
            this.shareBadgeContainer.setOnClickListener(modelShareResultClickListener);
            ViewBindingAdapters.setViewVisible(this.shareBadgeContainer, modelShowShareButton);
            // The smart tag binding receives the whole StayItem rather than a sub-model, and its
            // root's visibility comes from isSmartTagVisible.
            this.smartTag.setModel(model);
            ViewBindingAdapters.setViewVisible(this.smartTag.getRoot(), modelSmartTagVisible);
            ViewBindingAdapters.setViewVisible(this.starsReviewsRow, modelShowStarsContainer);
            this.starsReviewsRow.setOnClickListener(modelOnStayNameClickedViewOnClickListener);
            this.tvUnavailableForSelectedDates.setVisibility(modelUnavailableStayVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewDealButton, modelViewDealButtonText);
            this.viewDealButton.setVisibility(modelViewDealButtonVisibility);
            this.viewDealButton.setEnabled(modelViewDealButtonEnabled);
            this.viewDealButton.setOnClickListener(modelOnStayCTAClickedViewOnClickListener);
            ViewBindingAdapters.setBackgroundResource(this.viewDealButton, modelViewDealButtonBackground);
        }
        if ((0x1a0L & dirtyFlags) != 0) {
                // Runs for a new model or for a change signalled by the business trip view model
                // itself, bit 0x20.
                this.businessBadge.setViewModel(modelBusinessTripBadgeViewModel);
        }
        if ((0x188L & dirtyFlags) != 0) {
                // Both badges show the same icon from the icon LiveData's current value.
                ImageBindingAdapter.setAndroidImageSource(this.newSavedBadge, modelPriceAlertToggleIconGetValue);
                ImageBindingAdapter.setAndroidImageSource(this.savedBadge, modelPriceAlertToggleIconGetValue);
        }
        if ((0x181L & dirtyFlags) != 0) {
                // Content descriptions are written only when getBuildSdkInt reports SDK level 4 or
                // higher.
                if (getBuildSdkInt() >= 4) {
                    this.newSavedBadge.setContentDescription(modelPriceAlertToggleContentDescriptionGetValue);
                    this.savedBadge.setContentDescription(modelPriceAlertToggleContentDescriptionGetValue);
                }
        }
        if ((0x184L & dirtyFlags) != 0) {
                // Uses the unboxed value computed above, so a null LiveData value disables both
                // views rather than throwing.
                this.newSavedBadgeContainer.setEnabled(modelPriceAlertToggleEnabledGetValue);
                this.savedBadge.setEnabled(modelPriceAlertToggleEnabledGetValue);
        }
        // Included bindings run last, after their models were set above, so a model change reaches
        // their views in the same pass. They are executed on every pass, and each decides from its
        // own dirty state what to rewrite.
        executeBindingsOn(this.mboundView13);
        executeBindingsOn(this.smartTag);
        executeBindingsOn(this.hotelPriceLayout);
        executeBindingsOn(this.hotelDualPriceLayout);
    }
    // Listener Stub Implementations
    public static class StayNameClickListener implements android.view.View.OnClickListener{
        /**
         * The model this listener forwards to; it is replaced each time executeBindings re-points
         * the cached instance.
         */
        private com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value;
        /**
         * Returns null for a null model, so the view gets no listener at all rather than one that
         * would forward to null.
         */
        public StayNameClickListener setValue(com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the model's stay-name handler.
            this.value.onStayNameClicked(arg0); 
        }
    }
    /**
     * Installed on mainContainer, so row taps that no child with its own listener consumes go to
     * onStayClicked.
     */
    public static class StayClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value;
        public StayClickListener setValue(com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayClicked(arg0); 
        }
    }
    /**
     * Installed only on viewDealButton, whose enabled state comes from isViewDealButtonEnabled; a
     * disabled button delivers no clicks.
     */
    public static class StayCtaClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value;
        public StayCtaClickListener setValue(com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayCTAClicked(arg0); 
        }
    }
    /**
     * Installed on cheapestProviderName and forwards taps to onStayPriceAreaClicked.
     */
    public static class StayPriceAreaClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value;
        public StayPriceAreaClickListener setValue(com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayPriceAreaClicked(arg0); 
        }
    }
    /**
     * Installed on hotelImageGallery and forwards taps on the gallery to onStayImageClicked.
     */
    public static class StayImageClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value;
        public StayImageClickListener setValue(com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStayImageClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
