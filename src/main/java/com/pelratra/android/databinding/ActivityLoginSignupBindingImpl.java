/*
 * Concrete binding for activity_login_signup. setModel and invalidateAll set bits in mDirtyFlags
 * and request a rebind, and executeBindings later applies them. Bit 0x1 marks a new model and 0x2
 * a full rebind. Visibility follows either bit, while the click listeners are set only on a full
 * rebind, because they read mModel when tapped. The model's fields are not observed, so visibility
 * changes only after setModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.R;
import com.pelratra.android.login.LoginSignupViewModel;

/**
 * Binds the skip (binding_1) and close (binding_2) buttons to the model: each is shown when the
 * model offers it from the activity, and a tap reaches the model.
 */
public class ActivityLoginSignupBindingImpl extends ActivityLoginSignupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the content layout is found by id, into slot 3; mapBindings fills slot 0 with the
        // root and slots 1 and 2 with the buttons.
        sViewsWithIds.put(R.id.login_content_layout, 3);
    }

    @NonNull
    private final Button mboundView1;
    @NonNull
    private final Button mboundView2;

    public ActivityLoginSignupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLoginSignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (LinearLayout) bindings[0]);
        // The binding tags are cleared once the views are mapped.
        this.parent.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        // Links this binding to the root view so it can be looked up from it.
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings sets both visibility and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            setModel((LoginSignupViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable LoginSignupViewModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a setModel during binding schedules
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginSignupViewModel model = mModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model hides both buttons. For example, flags of 0x1 after setModel update
            // visibility only, because 0x1 & 0x2 is 0.
            boolean skipVisible = model != null && model.getActivitySkipButtonVisible();
            boolean closeVisible = model != null && model.getActivityCloseButtonVisible();
            this.mboundView1.setVisibility(skipVisible ? View.VISIBLE : View.GONE);
            this.mboundView2.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(v -> {
                LoginSignupViewModel current = mModel;
                if (current != null) {
                    current.onSkipButtonClicked();
                }
            });
            this.mboundView2.setOnClickListener(v -> {
                LoginSignupViewModel current = mModel;
                if (current != null) {
                    current.onCloseButtonClicked();
                }
            });
        }
    }

    /**
     * Java sets this after the superclass constructor and before the constructor body, whose
     * invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
