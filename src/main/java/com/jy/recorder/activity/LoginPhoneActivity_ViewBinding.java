/*
 * Binds LoginPhoneActivity's five view fields by id and routes clicks on three of them to
 * onViewClicked. It keeps those three views so unbind can remove their listeners.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can clear the listeners set in the constructor; each listener captures
     * target.
     */
    private View backView;
    private View loginView;
    private View forgetPasswordView;

    @UiThread
    public LoginPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView and castView throw if the view is absent or has another type, and the
        // description string names the field and the method for that error message.
        View backIconView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(backIconView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.backView = backIconView;
        // Butterknife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still pending, then calls doClick. doClick forwards to onViewClicked, where the view
        // id chooses the action.
        backIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View loginTextView = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(loginTextView, R.id.tv_login, "field 'tvLogin'", TextView.class);
        this.loginView = loginTextView;
        loginTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View forgetPasswordTextView = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(forgetPasswordTextView, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        this.forgetPasswordView = forgetPasswordTextView;
        forgetPasswordTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Fields are cleared first, then the listeners and held views; a second call finds target
        // null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.etPhone = null;
        target.etPassword = null;
        target.tvLogin = null;
        target.tvForgetPassword = null;

        backView.setOnClickListener(null);
        backView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

        this.target = null;
    }
}
