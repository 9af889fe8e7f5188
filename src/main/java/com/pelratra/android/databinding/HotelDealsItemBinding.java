/*
 * Keeps one hotel deal row's views in step with a HotelDealViewModel and with an included coupon
 * binding. setModel, invalidateAll and LiveData emissions each set bits in one shared dirty-flag
 * word, and all of them go through the object lock. executeBindings later takes that word and
 * clears it in one step. It then rereads only the parts of the model whose bits are set and pushes
 * them into the views through the binding adapters. Every read registers its LiveData again, so
 * later emissions come back through onFieldChange as new bits. Three clickable views share one
 * callback path that forwards to whatever model is current at click time, and the included coupon
 * binding is invalidated, checked and executed alongside this one.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickCallback;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.core.ui.tooling.view.ViewBindingAdapters;
import com.pelratra.android.core.ui.tooling.widget.image.ImageBindingAdapter;
import com.pelratra.android.core.ui.tooling.widget.text.TextColorBindingAdapter;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.frontdoor.FrontDoorVertical;
import com.pelratra.android.k4b.RequestTripApprovalView;
import com.pelratra.android.k4b.RequestTripApprovalViewModel;
import com.pelratra.android.search.hotels.model.deals.DealsBindingAdapters;
import com.pelratra.android.search.hotels.model.deals.DiscountCouponViewModel;
import com.pelratra.android.search.hotels.model.deals.HotelDealViewModel;
import com.pelratra.android.search.hotels.model.deals.models.BadgeModel;
import com.pelratra.android.search.hotels.model.deals.models.BookingButtonModel;
import com.pelratra.android.search.hotels.model.deals.models.CashbackPointsModel;
import com.pelratra.android.search.hotels.model.deals.models.LogoModel;
import com.pelratra.android.search.hotels.model.deals.models.NameModel;
import com.pelratra.android.search.hotels.model.deals.models.PriceDetailsModel;
import com.pelratra.android.search.hotels.model.deals.models.PriceModel;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton;

/**
 * Binds one hotel deal row to a HotelDealViewModel. Nineteen LiveData and observable fields drive the
 * views, plus an included discount-coupon layout. It also routes three view clicks back to the
 * model.
 */
public class HotelDealsItemBinding extends ViewDataBindingBase implements ClickCallback.Listener {
    /**
     * Shared by every instance. It tells mapBindings that the root layout includes one other
     * layout and where that layout's binding goes in the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Views that have an id but take no binding expression. They are mapped to the slots after the
     * tagged views, so mapBindings can still find them.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Outer LinearLayout from bindings slot 0. In this class it is used only to clear its tag.
     */
    private final LinearLayout rootLayout;
    /**
     * These listeners are built once in the constructor and attached only during a full
     * invalidation. Each carries the source id that _internalCallbackOnClick switches on: 3 for
     * this one, 1 and 2 for the two below.
     */
    private final View.OnClickListener bobScoreCallback;
    private final View.OnClickListener priceDisclaimer1Callback;
    private final View.OnClickListener priceDisclaimer2Callback;
    /**
     * Bits 0 to 18 match the local field ids in onFieldChange, for example bit 12 (0x1000) for
     * price. Bit 19 (0x80000) marks a new model and bit 20 (0x100000) marks a full invalidation.
     * Every read and write of this word happens under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        {
            // The array has 20 slots. Index 0 is the root, 1 to 16 are the tagged views, 17 is the
            // included coupon binding, and 18 and 19 are the id-only views registered below.
            includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
            includes.setIncludes(0, new String[] { "layout_hotel_deals_discount_promo_item" }, new int[] { 17 }, new int[] { com.pelratra.android.R.layout.layout_hotel_deals_discount_promo_item });
            viewsWithIds = new SparseIntArray();
            // executeBindings never updates these two views. They are only handed to the base
            // constructor as slots 18 and 19.
            viewsWithIds.put(com.pelratra.android.R.id.pqsBadgeText, 18);
            viewsWithIds.put(com.pelratra.android.R.id.discountCouponBadge, 19);
        }
    }

    /**
     * Public entry point. mapBindings walks the view tree once and fills a 20-element array by
     * slot index, and the private constructor unpacks that array.
     */
    public HotelDealsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }

    private HotelDealsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of local field ids this binding can observe, ids 0 to 18 in
        // onFieldChange. Each argument is cast from a fixed slot, so the types here must match
        // what the layout puts at those slots.
        super(bindingComponent, root, 19
                , (TextView) bindings[15]
                , (ImageView) bindings[8]
                , (ProviderListItemBookButton) bindings[14]
                , (FitTextView) bindings[3]
                , (DiscountCouponBinding) bindings[17]
                , (TextView) bindings[19]
                , (TextView) bindings[12]
                , (ImageView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (FitTextView) bindings[5]
                , (MaterialTextView) bindings[18]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (View) bindings[1]
                , (View) bindings[2]
                , (TextView) bindings[10]
                , (FitTextView) bindings[6]
                , (RequestTripApprovalView) bindings[16]
                );
        // This sets every bit for a moment, but invalidateAll at the end of the constructor
        // overwrites the word with the full-invalidation bit alone.
        this.mDirtyFlags = -1L;
        // Once mapBindings has found each view, its layout tag is cleared. Every view slot from 0
        // to 16 is cleared in this run of calls.
        this.bobScore.setTag(null);
        this.bookNowIcon.setTag(null);
        this.bookingButton.setTag(null);
        this.cashBackPoints.setTag(null);
        // Slot 17 holds a binding rather than a view, so it is registered as a child binding
        // instead of having its tag cleared.
        setContainedBinding(this.discountCoupon);
        this.hackerStayBadge.setTag(null);
        this.logo.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.memberRateBadge.setTag(null);
        this.mobileBadge.setTag(null);
        this.name.setTag(null);
        this.price.setTag(null);
        this.priceDetails.setTag(null);
        this.priceDisclaimerIcon1.setTag(null);
        this.priceDisclaimerIcon2.setTag(null);
        this.privateBadge.setTag(null);
        this.roomFreebies.setTag(null);
        this.travelPolicyBadge.setTag(null);
        // Marks the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        this.priceDisclaimer1Callback = new ClickCallback(this, 1);
        // Ids 1 and 2 both end in onPriceDisclaimerClicked in _internalCallbackOnClick, so the two
        // disclaimer icons behave the same. Id 3 ends in onBOBClicked.
        this.priceDisclaimer2Callback = new ClickCallback(this, 2);
        this.bobScoreCallback = new ClickCallback(this, 3);
        // Schedules the first full binding pass. Until it runs, the views keep the state the
        // layout gave them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Bit 20 alone is enough because every update mask in
        // executeBindings contains 0x180000. A full pass therefore recomputes every view and also
        // attaches the click listeners.
        synchronized(this) {
                this.mDirtyFlags = 0x100000L;
        }
        // The included binding keeps its own flags, so it must be invalidated on its own. Its
        // views are bound by executeBindingsOn at the end of executeBindings.
        discountCoupon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either this binding's flag word or the included coupon
        // binding has unbound changes. The lock covers only the read of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (discountCoupon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is accepted, and it is taken as the model. Any other id returns
        // false and changes nothing. A non-null value of another type fails the cast with
        // ClassCastException.
        if (29 == variableId) {
            setModel((HotelDealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(HotelDealViewModel Model) {
        // Marks bit 19 only. That bit is in every update mask, so a new model causes every
        // LiveData to be read again and observed again in place of the old model's. Null is
        // allowed: every read then falls back to null, false or 0.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // Observers of this binding are told that variable 29 changed, and then a rebind is
        // requested through the base class.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed on to the included binding so that its LiveData is observed with the same owner
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        discountCoupon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of each updateLiveDataRegistration or
        // updateRegistration call in executeBindings. Each handler sets bit 1 << id; id 12
        // (price), for example, sets 0x1000. A true return means the change was recorded and a
        // rebind should follow. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLogo((LiveData<LogoModel>) object, fieldId);
            case 1 :
                return onChangeModelRequestTripApprovalViewModel((LiveData<RequestTripApprovalViewModel>) object, fieldId);
            case 2 :
                return onChangeModelRequestTripApprovalVisible((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeModelRequestTripApprovalViewModelGetValue((RequestTripApprovalViewModel) object, fieldId);
            case 4 :
                return onChangeModelFreebiesLabel((LiveData<CharSequence>) object, fieldId);
            case 5 :
                return onChangeModelBobScore((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeModelMobileBadge((LiveData<BadgeModel>) object, fieldId);
            case 7 :
                return onChangeModelName((LiveData<NameModel>) object, fieldId);
            case 8 :
                // Id 8 belongs to the included coupon binding. Its bit 0x100 is left out of the
                // 0x1ffeff read mask in executeBindings, so a coupon-only change skips every model
                // read there.
                return onChangeDiscountCoupon((DiscountCouponBinding) object, fieldId);
            case 9 :
                return onChangeModelMemberRateBadge((LiveData<BadgeModel>) object, fieldId);
            case 10 :
                return onChangeModelPrivateBadge((LiveData<BadgeModel>) object, fieldId);
            case 11 :
                return onChangeModelPriceDisclaimer2Visible((LiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeModelPrice((LiveData<PriceModel>) object, fieldId);
            case 13 :
                return onChangeModelHackerStayBadge((LiveData<BadgeModel>) object, fieldId);
            case 14 :
                return onChangeModelBookNowVisible((LiveData<Boolean>) object, fieldId);
            case 15 :
                return onChangeModelPriceDetails((LiveData<PriceDetailsModel>) object, fieldId);
            case 16 :
                return onChangeModelBookingButton((LiveData<BookingButtonModel>) object, fieldId);
            case 17 :
                return onChangeModelPriceDisclaimer1Visible((LiveData<Boolean>) object, fieldId);
            case 18 :
                return onChangeModelCashbackPoints((LiveData<CashbackPointsModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLogo(LiveData<LogoModel> ModelLogo, int fieldId) {
        // Only fieldId 0, which signals a change of the whole value, marks the logo dirty; any
        // other field id is ignored and returns false. Every handler below follows the same
        // pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRequestTripApprovalViewModel(LiveData<RequestTripApprovalViewModel> ModelRequestTripApprovalViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRequestTripApprovalVisible(LiveData<Boolean> ModelRequestTripApprovalVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRequestTripApprovalViewModelGetValue(RequestTripApprovalViewModel ModelRequestTripApprovalViewModelGetValue, int fieldId) {
        // Unlike the others, id 3 watches the RequestTripApprovalViewModel value itself rather
        // than a LiveData. A change inside that object sets 0x8, which rebinds travelPolicyBadge
        // through mask 0x18000a.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFreebiesLabel(LiveData<CharSequence> ModelFreebiesLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBobScore(LiveData<Boolean> ModelBobScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMobileBadge(LiveData<BadgeModel> ModelMobileBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(LiveData<NameModel> ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountCoupon(DiscountCouponBinding DiscountCoupon, int fieldId) {
        // Sets 0x100, the one bit the read mask in executeBindings leaves out.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMemberRateBadge(LiveData<BadgeModel> ModelMemberRateBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPrivateBadge(LiveData<BadgeModel> ModelPrivateBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPriceDisclaimer2Visible(LiveData<Boolean> ModelPriceDisclaimer2Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPrice(LiveData<PriceModel> ModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHackerStayBadge(LiveData<BadgeModel> ModelHackerStayBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBookNowVisible(LiveData<Boolean> ModelBookNowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPriceDetails(LiveData<PriceDetailsModel> ModelPriceDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBookingButton(LiveData<BookingButtonModel> ModelBookingButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPriceDisclaimer1Visible(LiveData<Boolean> ModelPriceDisclaimer1Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCashbackPoints(LiveData<CashbackPointsModel> ModelCashbackPoints, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step. A change that lands
        // while this pass runs sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy keeps the whole pass on one model instance even if mModel is replaced
        // while the pass runs.
        HotelDealViewModel mModel = this.mModel;
        // Every value starts at null, false or 0. A null model, LiveData or value leaves these
        // defaults, and the defaults then reach the views; for example, visibility is set to
        // false.
        LiveData<LogoModel> modelLogo = null;
        LogoModel modelLogoGetValue = null;
        boolean modelLogoIsVisible = false;
        String modelLogoUrl = null;
        CharSequence modelLogoContentDescription = null;
        LiveData<RequestTripApprovalViewModel> modelRequestTripApprovalViewModel = null;
        RequestTripApprovalViewModel modelRequestTripApprovalViewModelGetValue = null;
        LiveData<Boolean> modelRequestTripApprovalVisible = null;
        Boolean modelRequestTripApprovalVisibleGetValue = null;
        LiveData<CharSequence> modelFreebiesLabel = null;
        CharSequence modelFreebiesLabelGetValue = null;
        LiveData<Boolean> modelBobScore = null;
        Boolean modelBobScoreGetValue = null;
        LiveData<BadgeModel> modelMobileBadge = null;
        BadgeModel modelMobileBadgeGetValue = null;
        boolean modelMobileBadgeIsVisible = false;
        DiscountCouponViewModel modelDiscountCouponViewModel = null;
        View.OnClickListener modelBookingButtonClickListener = null;
        boolean modelDiscountCouponVisible = false;
        LiveData<NameModel> modelName = null;
        NameModel modelNameGetValue = null;
        boolean modelNameIsVisible = false;
        String modelNameGetValueName = null;
        LiveData<BadgeModel> modelMemberRateBadge = null;
        BadgeModel modelMemberRateBadgeGetValue = null;
        int modelMemberRateBadgeLabel = 0;
        boolean modelMemberRateBadgeIsVisible = false;
        LiveData<BadgeModel> modelPrivateBadge = null;
        BadgeModel modelPrivateBadgeGetValue = null;
        int modelPrivateBadgeBadgeColor = 0;
        boolean modelPrivateBadgeIsVisible = false;
        LiveData<Boolean> modelPriceDisclaimer2Visible = null;
        Boolean modelPriceDisclaimer2VisibleGetValue = null;
        LiveData<PriceModel> modelPrice = null;
        PriceModel modelPriceGetValue = null;
        int modelPriceGetValuePriceTextColor = 0;
        LiveData<BadgeModel> modelHackerStayBadge = null;
        BadgeModel modelHackerStayBadgeGetValue = null;
        boolean modelHackerStayBadgeIsVisible = false;
        int modelHackerStayBadgeLabel = 0;
        LiveData<Boolean> modelBookNowVisible = null;
        Boolean modelBookNowVisibleGetValue = null;
        LiveData<PriceDetailsModel> modelPriceDetails = null;
        PriceDetailsModel modelPriceDetailsGetValue = null;
        boolean modelPriceDetailsIsVisible = false;
        LiveData<BookingButtonModel> modelBookingButton = null;
        BookingButtonModel modelBookingButtonGetValue = null;
        boolean modelBookingButtonIsRestricted = false;
        boolean modelBookingButtonIsBookButton = false;
        boolean modelBookingButtonIsAddToTripEnabled = false;
        String modelBookingButtonButtonLabel = null;
        boolean modelBookingButtonIsSaved = false;
        LiveData<Boolean> modelPriceDisclaimer1Visible = null;
        Boolean modelPriceDisclaimer1VisibleGetValue = null;
        LiveData<CashbackPointsModel> modelCashbackPoints = null;
        CashbackPointsModel modelCashbackPointsGetValue = null;
        boolean modelCashbackPointsIsVisible = false;
        CharSequence modelCashbackPointsLabel = null;
        int modelCashbackPointsIcon = 0;

        // 0x1ffeff is every bit from 0 to 20 except 0x100. Worked trace: a price emission sets
        // 0x1000, and 0x1000 & 0x1ffeff is nonzero. Only the block under 0x181000 reads, and later
        // only the price view is updated.
        if ((dirtyFlags & 0x1ffeffL) != 0) {


            // Each block tests its own bit together with 0x180000 (a new model or a full
            // invalidation). So it runs on a change to its own field or on any rebind of the whole
            // row.
            if ((dirtyFlags & 0x180001L) != 0) {
                    if (mModel != null) {
                        // read Model.Logo
                        modelLogo = mModel.getLogo();
                    }
                    // Registering on every read points the observer at the current LiveData. With
                    // a null model this passes null, so nothing stays observed under id 0.
                    updateLiveDataRegistration(0, modelLogo);


                    if (modelLogo != null) {
                        // read Model.Logo.value
                        modelLogoGetValue = modelLogo.getValue();
                    }


                    // Visibility, URL and content description all come from the same LogoModel
                    // snapshot. If the snapshot is null, the logo gets visible false, a null URL
                    // and a null description.
                    if (modelLogoGetValue != null) {
                        // read Model.Logo.value.visible
                        modelLogoIsVisible = modelLogoGetValue.isVisible();
                        // read Model.Logo.value.url
                        modelLogoUrl = modelLogoGetValue.getUrl();
                        // read Model.Logo.value.contentDescription
                        modelLogoContentDescription = modelLogoGetValue.getContentDescription();
                    }
            }
            // Either the LiveData changing (bit 0x2) or a change inside the value it holds (bit
            // 0x8) leads here.
            if ((dirtyFlags & 0x18000aL) != 0) {


                    if (mModel != null) {
                        // read Model.RequestTripApprovalViewModel
                        modelRequestTripApprovalViewModel = mModel.getRequestTripApprovalViewModel();
                    }
                    updateLiveDataRegistration(1, modelRequestTripApprovalViewModel);


                    if (modelRequestTripApprovalViewModel != null) {
                        // read Model.RequestTripApprovalViewModel.getValue()
                        modelRequestTripApprovalViewModelGetValue = modelRequestTripApprovalViewModel.getValue();
                    }
                    // The current value object is observed under id 3, so changes inside
                    // RequestTripApprovalViewModel reach onFieldChange, not only a new value
                    // posted to the LiveData.
                    updateRegistration(3, modelRequestTripApprovalViewModelGetValue);
            }
            if ((dirtyFlags & 0x180004L) != 0) {


                    if (mModel != null) {
                        // read Model.RequestTripApprovalVisible
                        modelRequestTripApprovalVisible = mModel.getRequestTripApprovalVisible();
                    }
                    updateLiveDataRegistration(2, modelRequestTripApprovalVisible);


                    if (modelRequestTripApprovalVisible != null) {
                        // read Model.RequestTripApprovalVisible.getValue()
                        modelRequestTripApprovalVisibleGetValue = modelRequestTripApprovalVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x180010L) != 0) {


                    if (mModel != null) {
                        // read Model.FreebiesLabel
                        modelFreebiesLabel = mModel.getFreebiesLabel();
                    }
                    updateLiveDataRegistration(4, modelFreebiesLabel);


                    if (modelFreebiesLabel != null) {
                        // read Model.FreebiesLabel.getValue()
                        modelFreebiesLabelGetValue = modelFreebiesLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x180020L) != 0) {


                    if (mModel != null) {
                        // read Model.BobScore
                        modelBobScore = mModel.getBobScore();
                    }
                    updateLiveDataRegistration(5, modelBobScore);


                    if (modelBobScore != null) {
                        // read Model.BobScore.getValue()
                        modelBobScoreGetValue = modelBobScore.getValue();
                    }
            }
            if ((dirtyFlags & 0x180040L) != 0) {


                    if (mModel != null) {
                        // read Model.MobileBadge
                        modelMobileBadge = mModel.getMobileBadge();
                    }
                    updateLiveDataRegistration(6, modelMobileBadge);


                    if (modelMobileBadge != null) {
                        // read Model.MobileBadge.getValue()
                        modelMobileBadgeGetValue = modelMobileBadge.getValue();
                    }


                    if (modelMobileBadgeGetValue != null) {
                        // read Model.MobileBadge.getValue().isVisible()
                        modelMobileBadgeIsVisible = modelMobileBadgeGetValue.isVisible();
                    }
            }
            // These three are plain getters, not LiveData. They are read only when the model is
            // set or the row is fully invalidated, and nothing observes them. A later change to
            // them inside the model shows only after the next setModel or invalidateAll.
            if ((dirtyFlags & 0x180000L) != 0 && mModel != null) {
                    // read Model.DiscountCouponViewModel
                    modelDiscountCouponViewModel = mModel.getDiscountCouponViewModel();
                    // read Model.BookingButtonClickListener
                    modelBookingButtonClickListener = mModel.getBookingButtonClickListener();
                    // read Model.DiscountCouponVisible
                    modelDiscountCouponVisible = mModel.isDiscountCouponVisible();
            }
            if ((dirtyFlags & 0x180080L) != 0) {


                    if (mModel != null) {
                        // read Model.Name
                        modelName = mModel.getName();
                    }
                    updateLiveDataRegistration(7, modelName);


                    if (modelName != null) {
                        // read Model.Name.getValue()
                        modelNameGetValue = modelName.getValue();
                    }


                    if (modelNameGetValue != null) {
                        // read Model.Name.getValue().visible
                        modelNameIsVisible = modelNameGetValue.isVisible();
                        // read Model.Name.getValue().name
                        modelNameGetValueName = modelNameGetValue.getName();
                    }
            }
            if ((dirtyFlags & 0x180200L) != 0) {


                    if (mModel != null) {
                        // read Model.MemberRateBadge
                        modelMemberRateBadge = mModel.getMemberRateBadge();
                    }
                    updateLiveDataRegistration(9, modelMemberRateBadge);


                    if (modelMemberRateBadge != null) {
                        // read Model.MemberRateBadge.getValue()
                        modelMemberRateBadgeGetValue = modelMemberRateBadge.getValue();
                    }


                    // The int label is later passed to setTextResId. A null badge leaves it at 0
                    // and visibility at false.
                    if (modelMemberRateBadgeGetValue != null) {
                        // read Model.MemberRateBadge.getValue().label
                        modelMemberRateBadgeLabel = modelMemberRateBadgeGetValue.getLabel();
                        // read Model.MemberRateBadge.getValue().isVisible()
                        modelMemberRateBadgeIsVisible = modelMemberRateBadgeGetValue.isVisible();
                    }
            }
            if ((dirtyFlags & 0x180400L) != 0) {


                    if (mModel != null) {
                        // read Model.PrivateBadge
                        modelPrivateBadge = mModel.getPrivateBadge();
                    }
                    updateLiveDataRegistration(10, modelPrivateBadge);


                    if (modelPrivateBadge != null) {
                        // read Model.PrivateBadge.getValue()
                        modelPrivateBadgeGetValue = modelPrivateBadge.getValue();
                    }


                    if (modelPrivateBadgeGetValue != null) {
                        // read Model.PrivateBadge.getValue().badgeColor
                        modelPrivateBadgeBadgeColor = modelPrivateBadgeGetValue.getBadgeColor();
                        // read Model.PrivateBadge.getValue().isVisible()
                        modelPrivateBadgeIsVisible = modelPrivateBadgeGetValue.isVisible();
                    }
            }
            if ((dirtyFlags & 0x180800L) != 0) {


                    // Despite its is prefix, this returns LiveData. Its Boolean value may be null
                    // and is passed unchanged to setViewVisible.
                    if (mModel != null) {
                        // read Model.PriceDisclaimer2Visible
                        modelPriceDisclaimer2Visible = mModel.isPriceDisclaimer2Visible();
                    }
                    updateLiveDataRegistration(11, modelPriceDisclaimer2Visible);


                    if (modelPriceDisclaimer2Visible != null) {
                        // read Model.PriceDisclaimer2Visible.getValue()
                        modelPriceDisclaimer2VisibleGetValue = modelPriceDisclaimer2Visible.getValue();
                    }
            }
            if ((dirtyFlags & 0x181000L) != 0) {


                    if (mModel != null) {
                        // read Model.Price
                        modelPrice = mModel.getPrice();
                    }
                    updateLiveDataRegistration(12, modelPrice);


                    if (modelPrice != null) {
                        // read Model.Price.getValue()
                        modelPriceGetValue = modelPrice.getValue();
                    }


                    // The text color comes from the same PriceModel snapshot that setPrice later
                    // receives whole.
                    if (modelPriceGetValue != null) {
                        // read Model.Price.getValue().priceTextColor
                        modelPriceGetValuePriceTextColor = modelPriceGetValue.getPriceTextColor();
                    }
            }
            if ((dirtyFlags & 0x182000L) != 0) {


                    if (mModel != null) {
                        // read Model.HackerStayBadge
                        modelHackerStayBadge = mModel.getHackerStayBadge();
                    }
                    updateLiveDataRegistration(13, modelHackerStayBadge);


                    if (modelHackerStayBadge != null) {
                        // read Model.HackerStayBadge.getValue()
                        modelHackerStayBadgeGetValue = modelHackerStayBadge.getValue();
                    }


                    if (modelHackerStayBadgeGetValue != null) {
                        // read Model.HackerStayBadge.getValue().isVisible()
                        modelHackerStayBadgeIsVisible = modelHackerStayBadgeGetValue.isVisible();
                        // read Model.HackerStayBadge.getValue().label
                        modelHackerStayBadgeLabel = modelHackerStayBadgeGetValue.getLabel();
                    }
            }
            if ((dirtyFlags & 0x184000L) != 0) {


                    if (mModel != null) {
                        // read Model.BookNowVisible
                        modelBookNowVisible = mModel.isBookNowVisible();
                    }
                    updateLiveDataRegistration(14, modelBookNowVisible);


                    if (modelBookNowVisible != null) {
                        // read Model.BookNowVisible.getValue()
                        modelBookNowVisibleGetValue = modelBookNowVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x188000L) != 0) {


                    if (mModel != null) {
                        // read Model.PriceDetails
                        modelPriceDetails = mModel.getPriceDetails();
                    }
                    updateLiveDataRegistration(15, modelPriceDetails);


                    if (modelPriceDetails != null) {
                        // read Model.PriceDetails.getValue()
                        modelPriceDetailsGetValue = modelPriceDetails.getValue();
                    }


                    if (modelPriceDetailsGetValue != null) {
                        // read Model.PriceDetails.getValue().isVisible()
                        modelPriceDetailsIsVisible = modelPriceDetailsGetValue.isVisible();
                    }
            }
            if ((dirtyFlags & 0x190000L) != 0) {


                    if (mModel != null) {
                        // read Model.BookingButton
                        modelBookingButton = mModel.getBookingButton();
                    }
                    updateLiveDataRegistration(16, modelBookingButton);


                    if (modelBookingButton != null) {
                        // read Model.BookingButton.getValue()
                        modelBookingButtonGetValue = modelBookingButton.getValue();
                    }


                    // All five booking fields come from one BookingButtonModel snapshot and feed
                    // one setupBookingButton call. A change to any of them reconfigures the whole
                    // button.
                    if (modelBookingButtonGetValue != null) {
                        // read Model.BookingButton.getValue().isRestricted()
                        modelBookingButtonIsRestricted = modelBookingButtonGetValue.isRestricted();
                        // read Model.BookingButton.getValue().isBookButton()
                        modelBookingButtonIsBookButton = modelBookingButtonGetValue.isBookButton();
                        // read Model.BookingButton.getValue().isAddToTripEnabled()
                        modelBookingButtonIsAddToTripEnabled = modelBookingButtonGetValue.isAddToTripEnabled();
                        // read Model.BookingButton.getValue().buttonLabel
                        modelBookingButtonButtonLabel = modelBookingButtonGetValue.getButtonLabel();
                        // read Model.BookingButton.getValue().isSaved()
                        modelBookingButtonIsSaved = modelBookingButtonGetValue.isSaved();
                    }
            }
            if ((dirtyFlags & 0x1a0000L) != 0) {


                    if (mModel != null) {
                        // read Model.PriceDisclaimer1Visible
                        modelPriceDisclaimer1Visible = mModel.isPriceDisclaimer1Visible();
                    }
                    updateLiveDataRegistration(17, modelPriceDisclaimer1Visible);


                    if (modelPriceDisclaimer1Visible != null) {
                        // read Model.PriceDisclaimer1Visible.getValue()
                        modelPriceDisclaimer1VisibleGetValue = modelPriceDisclaimer1Visible.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0000L) != 0) {


                    if (mModel != null) {
                        // read Model.CashbackPoints
                        modelCashbackPoints = mModel.getCashbackPoints();
                    }
                    updateLiveDataRegistration(18, modelCashbackPoints);


                    if (modelCashbackPoints != null) {
                        // read Model.CashbackPoints.getValue()
                        modelCashbackPointsGetValue = modelCashbackPoints.getValue();
                    }


                    // A null CashbackPointsModel leaves the label null, visibility false and the
                    // icon 0.
                    if (modelCashbackPointsGetValue != null) {
                        // read Model.CashbackPoints.getValue().isVisible()
                        modelCashbackPointsIsVisible = modelCashbackPointsGetValue.isVisible();
                        // read Model.CashbackPoints.getValue().label
                        modelCashbackPointsLabel = modelCashbackPointsGetValue.getLabel();
                        // read Model.CashbackPoints.getValue().icon
                        modelCashbackPointsIcon = modelCashbackPointsGetValue.getIcon();
                    }
            }
        }
        // Only a full invalidation (bit 20) attaches these listeners. setModel has no need to
        // attach them again, because each callback reads mModel at click time.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.bobScore.setOnClickListener(this.bobScoreCallback);
            this.priceDisclaimerIcon1.setOnClickListener(this.priceDisclaimer1Callback);
            this.priceDisclaimerIcon2.setOnClickListener(this.priceDisclaimer2Callback);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            // Boolean values from LiveData reach setViewVisible as objects. They can be null, for
            // example before the LiveData holds a value.
            ViewBindingAdapters.setViewVisible(this.bobScore, modelBobScoreGetValue);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.bookNowIcon, modelBookNowVisibleGetValue);
        }
        if ((dirtyFlags & 0x180000L) != 0) {
            // Runs only on bits 19 and 20. The booking click listener, the coupon's model and the
            // coupon root's visibility are set here. The coupon's own views are bound later by
            // executeBindingsOn.
            this.bookingButton.setOnClickListener(modelBookingButtonClickListener);
            this.discountCoupon.setModel(modelDiscountCouponViewModel);
            ViewBindingAdapters.setViewVisible(this.discountCoupon.getRoot(), modelDiscountCouponVisible);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            // The button is set up from four flags and a label, with FrontDoorVertical.HOTELS
            // passed every time.
            ProviderListItemBookButton.setupBookingButton(this.bookingButton, modelBookingButtonIsSaved, modelBookingButtonIsAddToTripEnabled, modelBookingButtonIsRestricted, modelBookingButtonIsBookButton, modelBookingButtonButtonLabel, FrontDoorVertical.HOTELS);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {
            TextViewBindingAdapter.setText(this.cashBackPoints, modelCashbackPointsLabel);
            ViewBindingAdapters.setViewVisible(this.cashBackPoints, modelCashbackPointsIsVisible);
            // The cashback icon is applied through setSvgDrawableIntoTextView, with the remaining
            // three arguments null.
            TextColorBindingAdapter.setSvgDrawableIntoTextView(this.cashBackPoints, modelCashbackPointsIcon, null, null, null);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            TextColorBindingAdapter.setTextResId(this.hackerStayBadge, modelHackerStayBadgeLabel);
            ViewBindingAdapters.setViewVisible(this.hackerStayBadge, modelHackerStayBadgeIsVisible);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            // The content description is set only when getBuildSdkInt() reports 4 or higher.
            // Visibility and the image URL are set in every case, with the other image options
            // left null.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.logo.setContentDescription(modelLogoContentDescription);
            }
            ViewBindingAdapters.setViewVisible(this.logo, modelLogoIsVisible);
            ImageBindingAdapter.setImageUrl(this.logo, modelLogoUrl, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            TextColorBindingAdapter.setTextResId(this.memberRateBadge, modelMemberRateBadgeLabel);
            ViewBindingAdapters.setViewVisible(this.memberRateBadge, modelMemberRateBadgeIsVisible);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            ViewBindingAdapters.setViewVisible(this.mobileBadge, modelMobileBadgeIsVisible);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            TextViewBindingAdapter.setText(this.name, modelNameGetValueName);
            ViewBindingAdapters.setViewVisible(this.name, modelNameIsVisible);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            // The color is set before setPrice, which receives the whole PriceModel even when it
            // is null.
            TextColorBindingAdapter.setTextColorId(this.price, modelPriceGetValuePriceTextColor);
            DealsBindingAdapters.setPrice(this.price, modelPriceGetValue);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.priceDetails, modelPriceDetailsIsVisible);
            DealsBindingAdapters.setPriceDetails(this.priceDetails, modelPriceDetailsGetValue);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.priceDisclaimerIcon1, modelPriceDisclaimer1VisibleGetValue);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            ViewBindingAdapters.setViewVisible(this.priceDisclaimerIcon2, modelPriceDisclaimer2VisibleGetValue);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.privateBadge, modelPrivateBadgeBadgeColor);
            ViewBindingAdapters.setViewVisible(this.privateBadge, modelPrivateBadgeIsVisible);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            TextViewBindingAdapter.setText(this.roomFreebies, modelFreebiesLabelGetValue);
        }
        if ((dirtyFlags & 0x18000aL) != 0) {
            // travelPolicyBadge gets its view model on bit 0x2 or 0x8 and its visibility
            // separately on 0x4, so either one can change without the other.
            this.travelPolicyBadge.setViewModel(modelRequestTripApprovalViewModelGetValue);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            ViewBindingAdapters.setViewVisible(this.travelPolicyBadge, modelRequestTripApprovalVisibleGetValue);
        }
        // This runs on every pass, whatever bits were set. It comes last, after setModel above has
        // handed the coupon binding its model.
        executeBindingsOn(discountCoupon);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Source ids come from the ClickCallback instances built in the constructor. Any other id
        // does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                HotelDealViewModel model = mModel;
                // With a null model the click does nothing. Reading mModel once into a local keeps
                // the null check and the call on the same instance.
                if (model != null) {
                    model.onPriceDisclaimerClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                HotelDealViewModel model = mModel;
                if (model != null) {
                    model.onPriceDisclaimerClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                HotelDealViewModel model = mModel;
                if (model != null) {
                    // Only clicks on the bobScore view lead here, through the callback with id 3.
                    model.onBOBClicked();
                }
                break;
            }
        }
    }
}
