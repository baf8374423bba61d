package id.rensalia.woodid.commons.extensions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import id.rensalia.woodid.R;

public final class ViewExtensionsKt {

    /**
     * Sets View's isEnabled to false
     */
    public static final void disable(View view) {
        view.setEnabled(false);
    }

    /**
     * Sets View's isEnabled to true
     */
    public static final void enable(View view) {
        view.setEnabled(true);
    }

    /**
     * Sets View's visibility to Gone
     */
    public static final void gone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Inflates the layout into the ViewGroup
     */
    public static final View inflate(ViewGroup group, int layoutResId, boolean attachToRoot) {
        // When attachToRoot is true, LayoutInflater returns the group itself rather than the
        // inflated child.
        return LayoutInflater.from(group != null ? group.getContext() : null).inflate(layoutResId, group, attachToRoot);
    }

    // Bit 2 of the mask means attachToRoot is left at its default (false)
    public static View inflate$default(ViewGroup group, int layoutResId, boolean attachToRoot, int mask,
            Object marker) {
        return inflate(group, layoutResId, (mask & 2) != 0 ? false : attachToRoot);
    }

    /**
     * Applies TextWatcher to the input view with callback of onTextChanged
     */
    public static final void listenInputValue(AppCompatEditText input, Function1<? super String, Unit> onTextChanged) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                // Only afterTextChanged forwards text, and it sends the whole current text after
                // every edit. A null Editable reaches the callback as the string "null".
                onTextChanged.invoke(String.valueOf(text));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Shows Snackbar with red background with the given message
     */
    public static final Snackbar showErrorSnackbar(Context context, View view, String message) {
        // The bar gets a red background and white message text regardless of the app theme.
        Snackbar bar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);

        // The themed getColor overload exists only from API 23 (M), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bar.getView().setBackgroundColor(context.getResources().getColor(R.color.red, context.getTheme()));
        } else {
            bar.getView().setBackgroundColor(context.getResources().getColor(R.color.red));
        }

        ((TextView) bar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        bar.show();

        return bar;
    }

    /**
     * Hides the soft keyboard (ViewExtensionsKt.kt, which Java reaches through this class)
     */
    public static final void hideKeyboard(AppCompatActivity activity) {
        ViewExtensionsKtKt.hideKeyboard(activity);
    }

    /**
     * Replaces the fragment in the frame (ViewExtensionsKt.kt, which Java reaches through this class)
     */
    public static final void replaceFragment(AppCompatActivity activity, Fragment fragment, int frameId, String tag) {
        ViewExtensionsKtKt.replaceFragment(activity, fragment, frameId, tag);
    }

    /**
     * Sets View's visibility to Visible
     */
    public static final void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
