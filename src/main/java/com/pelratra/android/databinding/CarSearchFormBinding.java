/*
 * Keeps the views of a car search form in step with a CarSearchFormViewModel, in both directions.
 * Thirty-four LiveData values of the view model are observed in numbered slots 0 to 33. A change
 * in slot N sets bit N of mDirtyFlags, and executeBindings later takes and clears those bits,
 * re-reads only the matching values and pushes them into the views. Bit 34 marks a new view model
 * and bit 35 a full invalidation, and both force every value to be re-read. In the other
 * direction, four text watchers copy edited date and time text into the view model, and numbered
 * click and checked callbacks route user actions to view model methods.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.AppResources.ViewIds;
import com.pelratra.android.core.ui.tooling.view.ViewBindingAdapters;
import com.pelratra.android.core.ui.tooling.widget.text.HintColorBindingAdapter;
import com.pelratra.android.core.ui.tooling.widget.text.TextColorBindingAdapter;
import com.pelratra.android.frontdoor.searchforms.CarTabLayoutConfigurator;
import com.pelratra.android.frontdoor.searchforms.PageChangeListener;
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel;
import com.pelratra.android.streamingsearch.params.SearchPageType;
import callback.CallbackCheckedListener;
import callback.ClickCallback;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds one layout to one CarSearchFormViewModel held in the inherited mViewModel field. It is
 * also the listener target of the ClickCallback and CallbackCheckedListener instances it creates,
 * which is why it implements both listener interfaces. The unchecked warning suppression covers
 * the casts of observed objects in onFieldChange, whose slot numbers must match the slots passed
 * to updateLiveDataRegistration in executeBindings.
 */
@SuppressWarnings("unchecked")
public class CarSearchFormBinding extends CarSearchFormBindingBase implements ClickCallback.Listener, CallbackCheckedListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids of views that carry no binding expression to their index in the bindings
     * array, so mapBindings can still collect them alongside the tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes 20 to 25 come after the tagged views at 0 to 19. The private constructor casts
        // bindings[20] through bindings[25] to the matching card, flexbox, image and scroll types,
        // so changing an index here means changing the cast at that index there as well.
        sViewsWithIds.put(ViewIds.formContainer, 20);
        sViewsWithIds.put(ViewIds.datesContainer, 21);
        sViewsWithIds.put(ViewIds.pickupDateLayout, 22);
        sViewsWithIds.put(ViewIds.dash, 23);
        sViewsWithIds.put(ViewIds.dropoffDateLayout, 24);
        sViewsWithIds.put(ViewIds.optionsScroll, 25);
    }
    /**
     * Root view at bindings[0]; it has no field in the base class and is held here only so its tag
     * can be cleared in the constructor.
     */
    private final ConstraintLayout mboundView0;
    /**
     * ImageView at bindings[8], also without a base-class field. Clicks on it go through
     * mCallback1 to onSwapClick, and its visibility follows swapButtonVisible.
     */
    private final ImageView mboundView8;
    /**
     * Click callbacks carry a source id (1, 2 or 4) that _internalCallbackOnClick switches on.
     * They are created once in the constructor and attached to their views only in the pass where
     * bit 35 is set.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    /**
     * Checked-change callback with source id 3, attached to businessTripSwitch. Its id is never
     * read, because it is the only checked callback this binding creates.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback3;
    /**
     * Cached wrapper that forwards clicks on carTypeOptions to the current view model. Each rebind
     * reuses it and only changes the view model it holds.
     */
    private CarTypesClickListener mViewModelOnCarTypesClickAndroidViewViewOnClickListener;
    /**
     * Inverse binding for the dropoff date: installed as a text watcher on dropoffDate, it runs on
     * each text change. If no view model is bound, or its dropoffDateText is null, the edit is
     * dropped and the view model keeps its old value.
     */
    private androidx.databinding.InverseBindingListener dropoffDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.dropoffDateText
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dropoffDate);
            // localize variables for thread safety
            // viewModel.dropoffDateText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDropoffDateText = null;
            // viewModel
            com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDropoffDateText = viewModel.getDropoffDateText();
                if (viewModelDropoffDateText != null) {
                    // When the binding observes this LiveData in slot 21, the new value comes back
                    // as a change that sets bit 0x200000L and queues a rebind.
                    // TextViewBindingAdapter.setText leaves a view alone when its text is
                    // unchanged, so the round trip stops there.
                    viewModelDropoffDateText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the dropoff date watcher: the text of dropoffTime goes into dropoffTimeText,
     * which is observed in slot 14 (bit 0x4000L). A missing view model or a null LiveData drops
     * the edit.
     */
    private androidx.databinding.InverseBindingListener dropoffTimeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.dropoffTimeText
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dropoffTime);
            // localize variables for thread safety
            // viewModel
            com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.dropoffTimeText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDropoffTimeTextJavaLangObjectNull = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDropoffTimeTextJavaLangObjectNull = viewModel.getDropoffTimeText();
                if (viewModelDropoffTimeTextJavaLangObjectNull != null) {
                    viewModelDropoffTimeTextJavaLangObjectNull.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of pickupDate into pickupDateText, observed in slot 30 (bit 0x40000000L). A
     * missing view model or a null LiveData drops the edit.
     */
    private androidx.databinding.InverseBindingListener pickupDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.pickupDateText
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(pickupDate);
            // localize variables for thread safety
            // viewModel
            com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;
            // viewModel.pickupDateText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPickupDateTextJavaLangObjectNu = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPickupDateTextJavaLangObjectNu = viewModel.getPickupDateText();
                if (viewModelPickupDateTextJavaLangObjectNu != null) {
                    viewModelPickupDateTextJavaLangObjectNu.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of pickupTime into pickupTimeText, observed in slot 16 (bit 0x10000L). A
     * missing view model or a null LiveData drops the edit.
     */
    private androidx.databinding.InverseBindingListener pickupTimeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.pickupTimeText
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(pickupTime);
            // localize variables for thread safety
            // viewModel.pickupTimeText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPickupTimeText = null;
            // viewModel
            com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPickupTimeText = viewModel.getPickupTimeText();
                if (viewModelPickupTimeText != null) {
                    viewModelPickupTimeText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits 0 to 33 each belong to one observed LiveData, bit 34 to a new view model and bit 35 to
     * full invalidation, as the flag mapping at the end of the class lists. A long is needed
     * because bits above 31 are used, and every access holds the lock on this binding. The field
     * starts at -1 (all bits set) until the constructor's invalidateAll replaces it with bit 35
     * alone.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an array of 26 views, indexes 0 to 25, from the tagged
     * views and from sViewsWithIds. The private constructor then takes each view from that array.
     */
    public CarSearchFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private CarSearchFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 34 passed on is the number of LiveData slots, 0 to 33, matching the cases in
        // onFieldChange. Each cast below must agree with the real view type at its index, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 34
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.flexbox.FlexboxLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[25]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.flexbox.FlexboxLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.view.View) bindings[19]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, so no view
        // keeps a stale tag. The root instead gets this binding as its tag through setRootTag
        // below.
        this.businessTripSwitch.setTag(null);
        this.carTypeOptions.setTag(null);
        this.dates.setTag(null);
        this.driverAge.setTag(null);
        this.dropoff.setTag(null);
        this.dropoffDate.setTag(null);
        this.dropoffLayout.setTag(null);
        this.dropoffSecondary.setTag(null);
        this.dropoffTime.setTag(null);
        this.location.setTag(null);
        this.locationSecondary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Views without a base-class field are taken from the same bindings array, at fixed
        // indexes 0 and 8.
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.pickupDate.setTag(null);
        this.pickupLayout.setTag(null);
        this.pickupTime.setTag(null);
        this.searchFormError.setTag(null);
        this.startSearch.setTag(null);
        this.tabs.setTag(null);
        this.transitionTarget.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        mCallback4 = new ClickCallback(this, 4);
        mCallback3 = new CallbackCheckedListener(this, 3);
        // Replaces the initial -1 with bit 35 alone and schedules the first binding pass. That
        // pass attaches the callbacks and text watchers and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, and bit 35 alone is enough. Every mask in
        // executeBindings includes bit 35, so all values are re-read, and the listener block that
        // tests only bit 35 runs too.
        synchronized(this) {
                mDirtyFlags = 0x800000000L;
        }
        // Only schedules executeBindings through the base class; the views change there, not here.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, from a LiveData change, setViewModel or
     * invalidateAll until the next executeBindings clears the flags. There are no included
     * bindings to ask, so the check on mDirtyFlags under the lock is the whole answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 58 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (58 == variableId) {
            setViewModel((com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the bound view model. Its LiveData values are picked up in the next executeBindings,
     * where each slot is registered against the new view model's LiveData, and that replaces
     * whatever the slot observed before.
     */
    @Override
    public void setViewModel(com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 34 makes every read block in executeBindings use the new view model and
            // refreshes the view-model listeners. It does not reattach the callbacks and text
            // watchers, which stay from the bit 35 pass and read mViewModel whenever they fire.
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(58);
        // Several calls before the pass runs only OR the same bit, so the pass that follows sees
        // bit 34 once and reads from the latest view model.
        super.requestRebind();
    }

    /**
     * Called with the slot number under which executeBindings registered a LiveData. The switch
     * casts the object to that slot's LiveData type and hands it to the handler that sets the
     * matching dirty bit. Slots outside 0 to 33 return false, and so does every handler given a
     * field id other than 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLivePageType((androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.params.SearchPageType>) object, fieldId);
            case 1 :
                return onChangeViewModelDropoffTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCarTypeOptionsText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelPickupTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPickupHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPickupTimeTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelDropoffLiveFocus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDropoffHintTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelTabsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelBusinessTripVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelStartSearchButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelPickupText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelPickupLiveFocus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelSwapButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelDropoffTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelBusinessTripEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelPickupTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onChangeViewModelDropOffFieldVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelDropoffHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewModelDropoffTextSecondaryColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 21 :
                return onChangeViewModelDropoffDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelDriverAgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 23 :
                return onChangeViewModelPickupSecondaryTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 24 :
                return onChangeViewModelDriverAgeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 25 :
                return onChangeViewModelDatesTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 26 :
                return onChangeViewModelPickupHintTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 27 :
                return onChangeViewModelParamsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 28 :
                return onChangeViewModelPickupSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 29 :
                return onChangeViewModelCarTypesVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 30 :
                return onChangeViewModelPickupDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 31 :
                return onChangeViewModelDropoffText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 32 :
                return onChangeViewModelDropoffSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 33 :
                return onChangeViewModelPickupFieldBackground((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot marks nothing and reports no change.
        return false;
    }
    /**
     * Each handler below sets bit 1L << slot for its own slot; for slot 0 that is 0x1L. LiveData
     * changes arrive with field id 0, and any other id is ignored. Returning true tells the base
     * binding to rebind, and the bit stays set until executeBindings takes it.
     */
    private boolean onChangeViewModelLivePageType(androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.params.SearchPageType> ViewModelLivePageType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDropoffTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCarTypeOptionsText(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelCarTypeOptionsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPickupTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPickupHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupTimeTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPickupTimeTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffLiveFocus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDropoffLiveFocus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffHintTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDropoffHintTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTabsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTabsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is registered as a MediatorLiveData; only the cast differs, and the bit handling is
     * the same as for the other slots.
     */
    private boolean onChangeViewModelBusinessTripVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelBusinessTripVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartSearchButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStartSearchButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPickupText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupLiveFocus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPickupLiveFocus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwapButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSwapButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDropoffTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusinessTripEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBusinessTripEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPickupTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropOffFieldVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDropOffFieldVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDropoffHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffTextSecondaryColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDropoffTextSecondaryColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDropoffDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDriverAgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDriverAgeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupSecondaryTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPickupSecondaryTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDriverAgeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDriverAgeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDatesTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDatesTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupHintTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPickupHintTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParamsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelParamsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupSecondaryText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPickupSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCarTypesVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCarTypesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPickupDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDropoffText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffSecondaryText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDropoffSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 32 needs bit 0x100000000L, which is 1L << 32 and beyond the int range,
                    // so the flags must be a long.
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupFieldBackground(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPickupFieldBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 33 is the last observed slot. Bit 34 already belongs to the view model
                    // and bit 35 to invalidation, so slot numbers and those two bits must stay
                    // distinct, and each mask below would need to change with them.
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in three steps. First it takes and clears the dirty bits under the
     * lock. Then it re-reads each LiveData whose own bit, bit 34 or bit 35 is set, and registers
     * it again in its slot. Last, it writes to each view whose inputs are dirty. For example, when
     * pickupText changes, bit 0x800L is set; 0x800L & 0xc00000800L is non-zero, so only pickupText
     * is read and only location gets new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together, so a change that arrives while the views
            // are being updated sets a fresh bit and is handled in the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        CarSearchFormViewModel viewModel = mViewModel;
        // These defaults are used when a view model or LiveData is missing or has no value: null
        // for objects, 0 or false for primitives. A default from a block skipped by its mask is
        // never written to a view, because each write below tests the same mask as the read that
        // fills its value.
        SearchPageType viewModelLivePageTypeGetValue = null;
        PageChangeListener viewModelPageChangeListener = null;
        int viewModelDropoffTextColorGetValue = 0;
        java.lang.CharSequence viewModelCarTypeOptionsTextGetValue = null;
        int viewModelPickupTextColorGetValue = 0;
        java.lang.String viewModelPickupHintGetValue = null;
        int viewModelPickupTimeTextColorGetValue = 0;
        boolean viewModelDropoffLiveFocusGetValue = false;
        View.OnClickListener viewModelOnDropOffClicked = null;
        View.OnFocusChangeListener viewModelOnPickupFocusChange = null;
        CarTypesClickListener viewModelOnCarTypesClick = null;
        View.OnFocusChangeListener viewModelOnDropoffFocusChange = null;
        View.OnClickListener viewModelOnPickupClicked = null;
        // The hint colours stay boxed Integers, unlike the other colours, so a null value reaches
        // HintColorBindingAdapter as null rather than 0.
        java.lang.Integer viewModelDropoffHintTextColorGetValue = null;
        java.lang.Boolean viewModelTabsVisibleGetValue = null;
        java.lang.Boolean viewModelBusinessTripVisibleGetValue = null;
        java.lang.Boolean viewModelStartSearchButtonVisibleGetValue = null;
        java.lang.String viewModelPickupTextGetValue = null;
        boolean viewModelPickupLiveFocusGetValue = false;
        java.lang.Boolean viewModelSwapButtonVisibleGetValue = null;
        java.lang.String viewModelDropoffTimeTextGetValue = null;
        boolean viewModelBusinessTripEnabledGetValue = false;
        java.lang.String viewModelPickupTimeTextGetValue = null;
        java.lang.Boolean viewModelErrorVisibleGetValue = null;
        java.lang.Boolean viewModelDropOffFieldVisibleGetValue = null;
        java.lang.String viewModelDropoffHintGetValue = null;
        int viewModelDropoffTextSecondaryColorGetValue = 0;
        java.lang.String viewModelDropoffDateTextGetValue = null;
        java.lang.Boolean viewModelDriverAgeVisibleGetValue = null;
        int viewModelPickupSecondaryTextColorGetValue = 0;
        java.lang.String viewModelDriverAgeTextGetValue = null;
        int viewModelDatesTextColorGetValue = 0;
        java.lang.Integer viewModelPickupHintTextColorGetValue = null;
        java.lang.Boolean viewModelParamsVisibleGetValue = null;
        java.lang.String viewModelPickupSecondaryTextGetValue = null;
        java.lang.Boolean viewModelCarTypesVisibleGetValue = null;
        java.lang.String viewModelPickupDateTextGetValue = null;
        java.lang.String viewModelDropoffTextGetValue = null;
        java.lang.String viewModelDropoffSecondaryTextGetValue = null;
        int viewModelPickupFieldBackgroundGetValue = 0;

        // Only bits 0 to 35 are used, so this is true whenever the snapshot is non-zero. With
        // nothing dirty, the read phase is skipped, and so is every write after it.
        if ((dirtyFlags & 0xfffffffffL) != 0) {

            // Mask 0xc00000001L is bit 0 (livePageType) plus bits 34 and 35. Every read block
            // joins its own bit with 0xc00000000L, so a new view model or a full invalidation
            // refreshes it.
            if ((dirtyFlags & 0xc00000001L) != 0) {
                MutableLiveData<SearchPageType> viewModelLivePageType = null;
                if (viewModel != null) {
                    viewModelLivePageType = viewModel.getLivePageType();
                    // The page change listener is fetched together with the page type because the
                    // tab configuration at the end needs both. With no view model, it stays null.
                    viewModelPageChangeListener = viewModel.getPageChangeListener();
                }
                // Registering slot 0 replaces whatever LiveData that slot observed before,
                // including one from a previous view model, and passing null stops observing.
                // Later changes to this LiveData come back as onFieldChange(0, ...).
                updateLiveDataRegistration(0, viewModelLivePageType);
                // A missing LiveData and an unset value both leave the page type null.
                viewModelLivePageTypeGetValue = viewModelLivePageType != null ? viewModelLivePageType.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000002L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelDropoffTextColor = viewModel != null ? viewModel.getDropoffTextColor() : null;
                updateLiveDataRegistration(1, viewModelDropoffTextColor);
                // safeUnbox turns a null Integer into 0, so with no view model or no value yet,
                // setTextColorId receives 0 for dropoff.
                viewModelDropoffTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDropoffTextColor != null ? viewModelDropoffTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0xc00000004L) != 0) {
                LiveData<java.lang.CharSequence> viewModelCarTypeOptionsText = viewModel != null ? viewModel.getCarTypeOptionsText() : null;
                updateLiveDataRegistration(2, viewModelCarTypeOptionsText);
                viewModelCarTypeOptionsTextGetValue = viewModelCarTypeOptionsText != null ? viewModelCarTypeOptionsText.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000008L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelPickupTextColor = viewModel != null ? viewModel.getPickupTextColor() : null;
                updateLiveDataRegistration(3, viewModelPickupTextColor);
                viewModelPickupTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupTextColor != null ? viewModelPickupTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0xc00000010L) != 0) {
                MutableLiveData<java.lang.String> viewModelPickupHint = viewModel != null ? viewModel.getPickupHint() : null;
                updateLiveDataRegistration(4, viewModelPickupHint);
                viewModelPickupHintGetValue = viewModelPickupHint != null ? viewModelPickupHint.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000020L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelPickupTimeTextColor = viewModel != null ? viewModel.getPickupTimeTextColor() : null;
                updateLiveDataRegistration(5, viewModelPickupTimeTextColor);
                viewModelPickupTimeTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupTimeTextColor != null ? viewModelPickupTimeTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0xc00000040L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelDropoffLiveFocus = viewModel != null ? viewModel.getDropoffLiveFocus() : null;
                updateLiveDataRegistration(6, viewModelDropoffLiveFocus);
                // A null focus value unboxes to false, so setFocus is then called with false.
                viewModelDropoffLiveFocusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDropoffLiveFocus != null ? viewModelDropoffLiveFocus.getValue() : null);
            }
            // The listeners are plain getters, not LiveData, so they are read again only on bit 34
            // or bit 35. With no view model bound, they stay null, and the writes below then clear
            // the listeners on those views.
            if ((dirtyFlags & 0xc00000000L) != 0 && viewModel != null) {
                viewModelOnDropOffClicked = viewModel.getOnDropOffClicked();
                viewModelOnPickupFocusChange = viewModel.getOnPickupFocusChange();
                // the car types click listener is created once and reused
                if (mViewModelOnCarTypesClickAndroidViewViewOnClickListener == null) {
                    mViewModelOnCarTypesClickAndroidViewViewOnClickListener = new CarTypesClickListener();
                }
                // setValue returns the cached wrapper itself for a non-null view model, so the
                // same instance is attached again with the new view model inside.
                viewModelOnCarTypesClick = mViewModelOnCarTypesClickAndroidViewViewOnClickListener.setValue(viewModel);
                viewModelOnDropoffFocusChange = viewModel.getOnDropoffFocusChange();
                viewModelOnPickupClicked = viewModel.getOnPickupClicked();
            }
            if ((dirtyFlags & 0xc00000080L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelDropoffHintTextColor = viewModel != null ? viewModel.getDropoffHintTextColor() : null;
                updateLiveDataRegistration(7, viewModelDropoffHintTextColor);
                // Left boxed, so a null hint colour is passed on as null.
                viewModelDropoffHintTextColorGetValue = viewModelDropoffHintTextColor != null ? viewModelDropoffHintTextColor.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000100L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelTabsVisible = viewModel != null ? viewModel.getTabsVisible() : null;
                updateLiveDataRegistration(8, viewModelTabsVisible);
                viewModelTabsVisibleGetValue = viewModelTabsVisible != null ? viewModelTabsVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000200L) != 0) {
                MediatorLiveData<java.lang.Boolean> viewModelBusinessTripVisible = viewModel != null ? viewModel.getBusinessTripVisible() : null;
                updateLiveDataRegistration(9, viewModelBusinessTripVisible);
                viewModelBusinessTripVisibleGetValue = viewModelBusinessTripVisible != null ? viewModelBusinessTripVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000400L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelStartSearchButtonVisible = viewModel != null ? viewModel.getStartSearchButtonVisible() : null;
                updateLiveDataRegistration(10, viewModelStartSearchButtonVisible);
                viewModelStartSearchButtonVisibleGetValue = viewModelStartSearchButtonVisible != null ? viewModelStartSearchButtonVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00000800L) != 0) {
                MutableLiveData<java.lang.String> viewModelPickupText = viewModel != null ? viewModel.getPickupText() : null;
                updateLiveDataRegistration(11, viewModelPickupText);
                viewModelPickupTextGetValue = viewModelPickupText != null ? viewModelPickupText.getValue() : null;
            }
            if ((dirtyFlags & 0xc00001000L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelPickupLiveFocus = viewModel != null ? viewModel.getPickupLiveFocus() : null;
                updateLiveDataRegistration(12, viewModelPickupLiveFocus);
                viewModelPickupLiveFocusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupLiveFocus != null ? viewModelPickupLiveFocus.getValue() : null);
            }
            if ((dirtyFlags & 0xc00002000L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelSwapButtonVisible = viewModel != null ? viewModel.getSwapButtonVisible() : null;
                updateLiveDataRegistration(13, viewModelSwapButtonVisible);
                viewModelSwapButtonVisibleGetValue = viewModelSwapButtonVisible != null ? viewModelSwapButtonVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00004000L) != 0) {
                MutableLiveData<java.lang.String> viewModelDropoffTimeText = viewModel != null ? viewModel.getDropoffTimeText() : null;
                updateLiveDataRegistration(14, viewModelDropoffTimeText);
                viewModelDropoffTimeTextGetValue = viewModelDropoffTimeText != null ? viewModelDropoffTimeText.getValue() : null;
            }
            if ((dirtyFlags & 0xc00008000L) != 0) {
                LiveData<java.lang.Boolean> viewModelBusinessTripEnabled = viewModel != null ? viewModel.getBusinessTripEnabled() : null;
                updateLiveDataRegistration(15, viewModelBusinessTripEnabled);
                // businessTripEnabled is unboxed, so a null value sets the switch to unchecked.
                viewModelBusinessTripEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusinessTripEnabled != null ? viewModelBusinessTripEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xc00010000L) != 0) {
                MutableLiveData<java.lang.String> viewModelPickupTimeText = viewModel != null ? viewModel.getPickupTimeText() : null;
                updateLiveDataRegistration(16, viewModelPickupTimeText);
                viewModelPickupTimeTextGetValue = viewModelPickupTimeText != null ? viewModelPickupTimeText.getValue() : null;
            }
            if ((dirtyFlags & 0xc00020000L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelErrorVisible = viewModel != null ? viewModel.getErrorVisible() : null;
                updateLiveDataRegistration(17, viewModelErrorVisible);
                viewModelErrorVisibleGetValue = viewModelErrorVisible != null ? viewModelErrorVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00040000L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelDropOffFieldVisible = viewModel != null ? viewModel.getDropOffFieldVisible() : null;
                updateLiveDataRegistration(18, viewModelDropOffFieldVisible);
                viewModelDropOffFieldVisibleGetValue = viewModelDropOffFieldVisible != null ? viewModelDropOffFieldVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00080000L) != 0) {
                MutableLiveData<java.lang.String> viewModelDropoffHint = viewModel != null ? viewModel.getDropoffHint() : null;
                updateLiveDataRegistration(19, viewModelDropoffHint);
                viewModelDropoffHintGetValue = viewModelDropoffHint != null ? viewModelDropoffHint.getValue() : null;
            }
            if ((dirtyFlags & 0xc00100000L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelDropoffTextSecondaryColor = viewModel != null ? viewModel.getDropoffTextSecondaryColor() : null;
                updateLiveDataRegistration(20, viewModelDropoffTextSecondaryColor);
                viewModelDropoffTextSecondaryColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDropoffTextSecondaryColor != null ? viewModelDropoffTextSecondaryColor.getValue() : null);
            }
            if ((dirtyFlags & 0xc00200000L) != 0) {
                MutableLiveData<java.lang.String> viewModelDropoffDateText = viewModel != null ? viewModel.getDropoffDateText() : null;
                updateLiveDataRegistration(21, viewModelDropoffDateText);
                viewModelDropoffDateTextGetValue = viewModelDropoffDateText != null ? viewModelDropoffDateText.getValue() : null;
            }
            if ((dirtyFlags & 0xc00400000L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelDriverAgeVisible = viewModel != null ? viewModel.getDriverAgeVisible() : null;
                updateLiveDataRegistration(22, viewModelDriverAgeVisible);
                viewModelDriverAgeVisibleGetValue = viewModelDriverAgeVisible != null ? viewModelDriverAgeVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc00800000L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelPickupSecondaryTextColor = viewModel != null ? viewModel.getPickupSecondaryTextColor() : null;
                updateLiveDataRegistration(23, viewModelPickupSecondaryTextColor);
                viewModelPickupSecondaryTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupSecondaryTextColor != null ? viewModelPickupSecondaryTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0xc01000000L) != 0) {
                MutableLiveData<java.lang.String> viewModelDriverAgeText = viewModel != null ? viewModel.getDriverAgeText() : null;
                updateLiveDataRegistration(24, viewModelDriverAgeText);
                viewModelDriverAgeTextGetValue = viewModelDriverAgeText != null ? viewModelDriverAgeText.getValue() : null;
            }
            if ((dirtyFlags & 0xc02000000L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelDatesTextColor = viewModel != null ? viewModel.getDatesTextColor() : null;
                updateLiveDataRegistration(25, viewModelDatesTextColor);
                viewModelDatesTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesTextColor != null ? viewModelDatesTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0xc04000000L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelPickupHintTextColor = viewModel != null ? viewModel.getPickupHintTextColor() : null;
                updateLiveDataRegistration(26, viewModelPickupHintTextColor);
                viewModelPickupHintTextColorGetValue = viewModelPickupHintTextColor != null ? viewModelPickupHintTextColor.getValue() : null;
            }
            if ((dirtyFlags & 0xc08000000L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelParamsVisible = viewModel != null ? viewModel.getParamsVisible() : null;
                updateLiveDataRegistration(27, viewModelParamsVisible);
                viewModelParamsVisibleGetValue = viewModelParamsVisible != null ? viewModelParamsVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc10000000L) != 0) {
                MutableLiveData<java.lang.String> viewModelPickupSecondaryText = viewModel != null ? viewModel.getPickupSecondaryText() : null;
                updateLiveDataRegistration(28, viewModelPickupSecondaryText);
                viewModelPickupSecondaryTextGetValue = viewModelPickupSecondaryText != null ? viewModelPickupSecondaryText.getValue() : null;
            }
            if ((dirtyFlags & 0xc20000000L) != 0) {
                LiveData<java.lang.Boolean> viewModelCarTypesVisible = viewModel != null ? viewModel.getCarTypesVisible() : null;
                updateLiveDataRegistration(29, viewModelCarTypesVisible);
                viewModelCarTypesVisibleGetValue = viewModelCarTypesVisible != null ? viewModelCarTypesVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc40000000L) != 0) {
                MutableLiveData<java.lang.String> viewModelPickupDateText = viewModel != null ? viewModel.getPickupDateText() : null;
                updateLiveDataRegistration(30, viewModelPickupDateText);
                viewModelPickupDateTextGetValue = viewModelPickupDateText != null ? viewModelPickupDateText.getValue() : null;
            }
            if ((dirtyFlags & 0xc80000000L) != 0) {
                MutableLiveData<java.lang.String> viewModelDropoffText = viewModel != null ? viewModel.getDropoffText() : null;
                updateLiveDataRegistration(31, viewModelDropoffText);
                viewModelDropoffTextGetValue = viewModelDropoffText != null ? viewModelDropoffText.getValue() : null;
            }
            // Slot 32 uses mask 0xd00000000L, which is 0xc00000000L plus bit 32 (0x100000000L).
            if ((dirtyFlags & 0xd00000000L) != 0) {
                MutableLiveData<java.lang.String> viewModelDropoffSecondaryText = viewModel != null ? viewModel.getDropoffSecondaryText() : null;
                updateLiveDataRegistration(32, viewModelDropoffSecondaryText);
                viewModelDropoffSecondaryTextGetValue = viewModelDropoffSecondaryText != null ? viewModelDropoffSecondaryText.getValue() : null;
            }
            // Slot 33 uses mask 0xe00000000L, which is 0xc00000000L plus bit 33 (0x200000000L).
            if ((dirtyFlags & 0xe00000000L) != 0) {
                MutableLiveData<java.lang.Integer> viewModelPickupFieldBackground = viewModel != null ? viewModel.getPickupFieldBackground() : null;
                updateLiveDataRegistration(33, viewModelPickupFieldBackground);
                // A null background unboxes to 0 before it reaches setBackgroundResource.
                viewModelPickupFieldBackgroundGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupFieldBackground != null ? viewModelPickupFieldBackground.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc00008000L) != 0) {
            // The write phase starts here; each write is guarded by the same mask as the read that
            // produced its value.
            CompoundButtonBindingAdapter.setChecked(this.businessTripSwitch, viewModelBusinessTripEnabledGetValue);
        }
        if ((dirtyFlags & 0xc00000200L) != 0) {
            ViewBindingAdapters.setViewVisible(this.businessTripSwitch, viewModelBusinessTripVisibleGetValue);
        }
        // Only bit 35, set by invalidateAll, attaches the callbacks and the inverse text watchers.
        // A new view model alone does not reattach them, and it does not need to, because each of
        // them reads mViewModel at the moment it fires.
        if ((dirtyFlags & 0x800000000L) != 0) {
            // The null argument leaves the switch with no inverse-binding listener. The checked
            // state reaches the view model only through mCallback3 and
            // onBusinessTripSwitcherCheckedChanged.
            CompoundButtonBindingAdapter.setListeners(this.businessTripSwitch, mCallback3, null);
            this.dates.setOnClickListener(mCallback2);
            this.driverAge.setOnClickListener(mCallback4);
            // The three nulls leave the before, on and after hooks empty. Only the inverse
            // listener is set, so each edit of the field is copied into the view model.
            TextViewBindingAdapter.setTextWatcher(this.dropoffDate, null, null, null, dropoffDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dropoffTime, null, null, null, dropoffTimeandroidTextAttrChanged);
            this.mboundView8.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.pickupDate, null, null, null, pickupDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.pickupTime, null, null, null, pickupTimeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc00000004L) != 0) {
            TextViewBindingAdapter.setText(this.carTypeOptions, viewModelCarTypeOptionsTextGetValue);
        }
        // Writes the view model's listeners, or nulls that clear them when no view model is bound.
        if ((dirtyFlags & 0xc00000000L) != 0) {
            this.carTypeOptions.setOnClickListener(viewModelOnCarTypesClick);
            this.dropoff.setOnFocusChangeListener(viewModelOnDropoffFocusChange);
            this.dropoffLayout.setOnClickListener(viewModelOnDropOffClicked);
            this.location.setOnFocusChangeListener(viewModelOnPickupFocusChange);
            this.pickupLayout.setOnClickListener(viewModelOnPickupClicked);
        }
        if ((dirtyFlags & 0xc20000000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.carTypeOptions, viewModelCarTypesVisibleGetValue);
        }
        if ((dirtyFlags & 0xc08000000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.dates, viewModelParamsVisibleGetValue);
        }
        if ((dirtyFlags & 0xc01000000L) != 0) {
            TextViewBindingAdapter.setText(this.driverAge, viewModelDriverAgeTextGetValue);
        }
        if ((dirtyFlags & 0xc00400000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.driverAge, viewModelDriverAgeVisibleGetValue);
        }
        if ((dirtyFlags & 0xc80000000L) != 0) {
            TextViewBindingAdapter.setText(this.dropoff, viewModelDropoffTextGetValue);
        }
        if ((dirtyFlags & 0xc00080000L) != 0) {
            this.dropoff.setHint(viewModelDropoffHintGetValue);
        }
        if ((dirtyFlags & 0xc00000040L) != 0) {
            // A dropoffLiveFocus change sets bit 0x40L, and this block then moves focus to or from
            // dropoff according to the unboxed value.
            ViewBindingAdapters.setFocus(this.dropoff, viewModelDropoffLiveFocusGetValue);
        }
        if ((dirtyFlags & 0xc00000002L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.dropoff, viewModelDropoffTextColorGetValue);
        }
        if ((dirtyFlags & 0xc00000080L) != 0) {
            // Uses the boxed hint colour read under bit 0x80L, which may be null.
            HintColorBindingAdapter.setHintColorResId(this.dropoff, viewModelDropoffHintTextColorGetValue);
        }
        if ((dirtyFlags & 0xc00200000L) != 0) {
            TextViewBindingAdapter.setText(this.dropoffDate, viewModelDropoffDateTextGetValue);
        }
        // One dates text colour is applied to both date fields, so a single change at bit
        // 0x2000000L recolours both.
        if ((dirtyFlags & 0xc02000000L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.dropoffDate, viewModelDatesTextColorGetValue);
            TextColorBindingAdapter.setTextColorId(this.pickupDate, viewModelDatesTextColorGetValue);
        }
        if ((dirtyFlags & 0xc00040000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.dropoffLayout, viewModelDropOffFieldVisibleGetValue);
        }
        if ((dirtyFlags & 0xd00000000L) != 0) {
            TextViewBindingAdapter.setText(this.dropoffSecondary, viewModelDropoffSecondaryTextGetValue);
        }
        if ((dirtyFlags & 0xc00100000L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.dropoffSecondary, viewModelDropoffTextSecondaryColorGetValue);
        }
        if ((dirtyFlags & 0xc00004000L) != 0) {
            TextViewBindingAdapter.setText(this.dropoffTime, viewModelDropoffTimeTextGetValue);
        }
        // pickupTimeTextColor colours both time fields, pickup and dropoff alike, so a change at
        // bit 0x20L updates both.
        if ((dirtyFlags & 0xc00000020L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.dropoffTime, viewModelPickupTimeTextColorGetValue);
            TextColorBindingAdapter.setTextColorId(this.pickupTime, viewModelPickupTimeTextColorGetValue);
        }
        if ((dirtyFlags & 0xc00000800L) != 0) {
            TextViewBindingAdapter.setText(this.location, viewModelPickupTextGetValue);
        }
        if ((dirtyFlags & 0xc00000010L) != 0) {
            this.location.setHint(viewModelPickupHintGetValue);
        }
        if ((dirtyFlags & 0xc00001000L) != 0) {
            ViewBindingAdapters.setFocus(this.location, viewModelPickupLiveFocusGetValue);
        }
        if ((dirtyFlags & 0xc04000000L) != 0) {
            HintColorBindingAdapter.setHintColorResId(this.location, viewModelPickupHintTextColorGetValue);
        }
        if ((dirtyFlags & 0xc00000008L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.location, viewModelPickupTextColorGetValue);
        }
        if ((dirtyFlags & 0xc10000000L) != 0) {
            TextViewBindingAdapter.setText(this.locationSecondary, viewModelPickupSecondaryTextGetValue);
        }
        if ((dirtyFlags & 0xc00800000L) != 0) {
            TextColorBindingAdapter.setTextColorId(this.locationSecondary, viewModelPickupSecondaryTextColorGetValue);
        }
        if ((dirtyFlags & 0xc00002000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.mboundView8, viewModelSwapButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0xc40000000L) != 0) {
            TextViewBindingAdapter.setText(this.pickupDate, viewModelPickupDateTextGetValue);
        }
        if ((dirtyFlags & 0xe00000000L) != 0) {
            // pickupFieldBackground is applied as a background resource on pickupLayout; the value
            // is 0 when no value is set.
            ViewBindingAdapters.setBackgroundResource(this.pickupLayout, viewModelPickupFieldBackgroundGetValue);
        }
        if ((dirtyFlags & 0xc00010000L) != 0) {
            TextViewBindingAdapter.setText(this.pickupTime, viewModelPickupTimeTextGetValue);
        }
        if ((dirtyFlags & 0xc00020000L) != 0) {
            ViewBindingAdapters.setViewVisible(this.searchFormError, viewModelErrorVisibleGetValue);
        }
        // startSearchButtonVisible drives both startSearch and transitionTarget, so the two always
        // receive the same visibility value.
        if ((dirtyFlags & 0xc00000400L) != 0) {
            ViewBindingAdapters.setViewVisible(this.startSearch, viewModelStartSearchButtonVisibleGetValue);
            ViewBindingAdapters.setViewVisible(this.transitionTarget, viewModelStartSearchButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00000100L) != 0) {
            ViewBindingAdapters.setViewVisible(this.tabs, viewModelTabsVisibleGetValue);
        }
        // Runs on a page type change, a new view model or a full invalidation. It comes after tabs
        // visibility has been set above, and passes the page type, which may be null, with the
        // listener read in the same block.
        if ((dirtyFlags & 0xc00000001L) != 0) {
            CarTabLayoutConfigurator.configureCarTabLayout(this.tabs, viewModelLivePageTypeGetValue, viewModelPageChangeListener);
        }
    }
    /**
     * Receives each checked change routed through CallbackCheckedListener. Only source 3 exists,
     * so sourceId and the button are not consulted, and the new checked state goes straight to the
     * view model. Nothing happens while no view model is bound.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onBusinessTripSwitcherCheckedChanged(callbackArg_1);
        }
    }
    /**
     * Dispatches clicks by source id: 1 comes from the ImageView at index 8, 2 from dates and 4
     * from driverAge. Any other id, including 3, falls through the switch and does nothing, as
     * does any click while no view model is bound.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSwapClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDatesClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDriverAgeClick();
                }
                break;
            }
        }
    }
    /**
     * Forwards a click on carTypeOptions, together with the clicked view, to the view model it
     * holds. One instance is kept in the binding and pointed at the current view model on each
     * rebind rather than recreated.
     */
    public static class CarTypesClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel value;
        /**
         * Returns null for a null view model, so the caller attaches no listener at all. The field
         * is still overwritten with the null.
         */
        public CarTypesClickListener setValue(com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Reads the stored view model at click time, so it calls whichever one setValue stored
         * last.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCarTypesClick(arg0);
        }
    }
        /* flag mapping
        flag 0 (0x1L): viewModel.livePageType
        flag 1 (0x2L): viewModel.dropoffTextColor
        flag 2 (0x4L): viewModel.carTypeOptionsText
        flag 3 (0x8L): viewModel.pickupTextColor
        flag 4 (0x10L): viewModel.pickupHint
        flag 5 (0x20L): viewModel.pickupTimeTextColor
        flag 6 (0x40L): viewModel.dropoffLiveFocus
        flag 7 (0x80L): viewModel.dropoffHintTextColor
        flag 8 (0x100L): viewModel.tabsVisible
        flag 9 (0x200L): viewModel.businessTripVisible
        flag 10 (0x400L): viewModel.startSearchButtonVisible
        flag 11 (0x800L): viewModel.pickupText
        flag 12 (0x1000L): viewModel.pickupLiveFocus
        flag 13 (0x2000L): viewModel.swapButtonVisible
        flag 14 (0x4000L): viewModel.dropoffTimeText
        flag 15 (0x8000L): viewModel.businessTripEnabled
        flag 16 (0x10000L): viewModel.pickupTimeText
        flag 17 (0x20000L): viewModel.errorVisible
        flag 18 (0x40000L): viewModel.dropOffFieldVisible
        flag 19 (0x80000L): viewModel.dropoffHint
        flag 20 (0x100000L): viewModel.dropoffTextSecondaryColor
        flag 21 (0x200000L): viewModel.dropoffDateText
        flag 22 (0x400000L): viewModel.driverAgeVisible
        flag 23 (0x800000L): viewModel.pickupSecondaryTextColor
        flag 24 (0x1000000L): viewModel.driverAgeText
        flag 25 (0x2000000L): viewModel.datesTextColor
        flag 26 (0x4000000L): viewModel.pickupHintTextColor
        flag 27 (0x8000000L): viewModel.paramsVisible
        flag 28 (0x10000000L): viewModel.pickupSecondaryText
        flag 29 (0x20000000L): viewModel.carTypesVisible
        flag 30 (0x40000000L): viewModel.pickupDateText
        flag 31 (0x80000000L): viewModel.dropoffText
        flag 32 (0x100000000L): viewModel.dropoffSecondaryText
        flag 33 (0x200000000L): viewModel.pickupFieldBackground
        flag 34 (0x400000000L): viewModel
        flag 35 (0x800000000L): null
    flag mapping end*/
}
