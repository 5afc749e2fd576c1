/*
 * Binds the account screen layout to seven typed child views plus its LinearLayout root. The
 * inflate methods create the tree from R.layout.activity_my_account and pass its root to bind.
 * bind resolves each id in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Every field is final and non-null after construction, because the private constructor is reached
 * only from bind after all of its checks have passed.
 */
public final class ActivityMyAccountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layMyAccountChangePassword;

    @NonNull
    public final LinearLayout layMyAccountDeleteAccount;

    @NonNull
    public final LinearLayout layMyAccountEmail;

    @NonNull
    public final LinearLayout layMyAccountLogout;

    @NonNull
    public final LinearLayout layMyAccountZone;

    @NonNull
    public final TextView tvMyAccountEmail;

    @NonNull
    public final TextView tvMyAccountZone;

    /**
     * Holds the view given to bind, cast to LinearLayout, and returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout layMyAccountChangePassword,
        @NonNull LinearLayout layMyAccountDeleteAccount, @NonNull LinearLayout layMyAccountEmail,
        @NonNull LinearLayout layMyAccountLogout, @NonNull LinearLayout layMyAccountZone,
        @NonNull TextView tvMyAccountEmail, @NonNull TextView tvMyAccountZone) {
        this.rootView = rootView;
        this.layMyAccountChangePassword = layMyAccountChangePassword;
        this.layMyAccountDeleteAccount = layMyAccountDeleteAccount;
        this.layMyAccountEmail = layMyAccountEmail;
        this.layMyAccountLogout = layMyAccountLogout;
        this.layMyAccountZone = layMyAccountZone;
        this.tvMyAccountEmail = tvMyAccountEmail;
        this.tvMyAccountZone = tvMyAccountZone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the caller is responsible for placing the returned
        // root, for example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_account, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyAccountBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.lay_my_account_change_password;
            LinearLayout layMyAccountChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (layMyAccountChangePassword == null) {
                break missingId;
            }

            id = R.id.lay_my_account_delete_account;
            LinearLayout layMyAccountDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (layMyAccountDeleteAccount == null) {
                break missingId;
            }

            id = R.id.lay_my_account_email;
            LinearLayout layMyAccountEmail = ViewBindings.findChildViewById(rootView, id);
            if (layMyAccountEmail == null) {
                break missingId;
            }

            // The resource id has a double underscore while the field name has one; the lookup
            // goes by the id, so it must match the layout exactly.
            id = R.id.lay_my_account__logout;
            LinearLayout layMyAccountLogout = ViewBindings.findChildViewById(rootView, id);
            if (layMyAccountLogout == null) {
                break missingId;
            }

            id = R.id.lay_my_account_zone;
            LinearLayout layMyAccountZone = ViewBindings.findChildViewById(rootView, id);
            if (layMyAccountZone == null) {
                break missingId;
            }

            id = R.id.tv_my_account_email;
            TextView tvMyAccountEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvMyAccountEmail == null) {
                break missingId;
            }

            id = R.id.tv_my_account_zone;
            TextView tvMyAccountZone = ViewBindings.findChildViewById(rootView, id);
            if (tvMyAccountZone == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root view is not a LinearLayout, independent of
            // the child checks above.
            return new ActivityMyAccountBinding((LinearLayout) rootView,
                    layMyAccountChangePassword, layMyAccountDeleteAccount, layMyAccountEmail,
                    layMyAccountLogout, layMyAccountZone, tvMyAccountEmail, tvMyAccountZone);
        }
        // Reached only by a break, so getResourceName reports the first id in lookup order that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
