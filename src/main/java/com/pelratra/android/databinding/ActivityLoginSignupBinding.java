/*
 * Abstract binding for activity_login_signup. It exposes the root and content views and the
 * current model, while subclasses implement setModel and the rebinding. The inflate methods go
 * through the data binding library's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.R;
import com.pelratra.android.login.LoginSignupViewModel;

/**
 * Generated binding of the activity_login_signup layout: the root (parent), the container of the
 * login content and the variable model.
 */
public abstract class ActivityLoginSignupBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout loginContentLayout;

    @NonNull
    public final LinearLayout parent;

    /**
     * Stored by setModel implementations and returned by getModel; null until a model is set.
     */
    protected LoginSignupViewModel mModel;

    /**
     * Subclasses pass in the views they mapped from the inflated layout.
     */
    protected ActivityLoginSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout loginContentLayout, LinearLayout parent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginContentLayout = loginContentLayout;
        this.parent = parent;
    }

    public abstract void setModel(@Nullable LoginSignupViewModel model);

    @Nullable
    public LoginSignupViewModel getModel() {
        return mModel;
    }

    /**
     * Inflates without a parent and unattached, so the root gets no layout params from a parent.
     */
    @NonNull
    public static ActivityLoginSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot true and a non-null root, the inflated layout is added to root.
     */
    @NonNull
    public static ActivityLoginSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityLoginSignupBinding>inflateInternal(inflater, R.layout.activity_login_signup, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
