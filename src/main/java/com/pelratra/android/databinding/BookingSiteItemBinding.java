/*
 * Binds a BookingSiteViewModel to one TextView: the text shows the view model's booking site name,
 * and a click calls the view model's onItemClicked. setViewModel and observed property changes set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * reapplies only what they cover. mDirtyFlags is guarded by synchronized(this) in the setter, the
 * change callback and the binding pass.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.user.model.BookingSite;
import com.pelratra.android.profile.bookingsites.BookingSiteViewModel;

import callback.ClickCallback;

public class BookingSiteItemBinding extends BookingSiteBindingBase implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback279;

    public BookingSiteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one view, with no included layouts and no id table, so the
        // array holds only the TextView read as bindings[0].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BookingSiteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives a single observation slot, id 0, which setViewModel
        // registers and onFieldChange routes.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback279 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending view model bit, which does no harm because 0x2
                // lies inside the 0x3 mask that refreshes the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 58 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (58 == variableId) {
            setViewModel((com.pelratra.android.profile.bookingsites.BookingSiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.bookingsites.BookingSiteViewModel ViewModel) {
        // Slot 0 now observes this view model instead of whatever it held before, so its property
        // changes reach onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the view model bit is set, so the next pass refreshes the text and leaves the
            // click listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pelratra.android.profile.bookingsites.BookingSiteViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BookingSiteViewModel ViewModel, int fieldId) {
        // field id 0 stands for any property of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that a rebind is needed; specific property ids return false
            // and set no bit.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing together under the lock means a change during this pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.profile.bookingsites.BookingSiteViewModel viewModel0 = mViewModel;
        java.lang.String viewModelBookingSiteName = null;
        com.pelratra.android.appbase.user.model.BookingSite viewModelBookingSite = null;

        // After setViewModel alone, dirtyFlags is 0x1: 0x1 & 0x3 is nonzero, so the name is read
        // and set, while 0x1 & 0x2 is zero, so the listener is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel0 != null) {
                    // read viewModel.bookingSite
                    viewModelBookingSite = viewModel0.getBookingSite();
                }


                // A null view model or a null booking site leaves the name null, and that null
                // still goes to setText.
                if (viewModelBookingSite != null) {
                    // read viewModel.bookingSite.name
                    viewModelBookingSiteName = viewModelBookingSite.getName();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback279);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelBookingSiteName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.profile.bookingsites.BookingSiteViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click while no view model is set does nothing; sourceId is not checked because this
        // binding has only one callback.
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
