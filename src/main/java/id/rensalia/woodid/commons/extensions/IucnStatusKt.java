/*
 * Turns an IUCN status name into a two-letter colored badge on a TextView, and sends a Status to
 * one of three callbacks. setIucnStatus shows the view first and then compares the status with
 * seven localized status names from string resources. On a match it sets the code text, a
 * per-status background drawable and a per-status text color; with no match it hides the view.
 * subscribe compares the status with the Loading, Success and Error singletons and runs the
 * matching callback.
 */
package id.rensalia.woodid.commons.extensions;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import id.rensalia.woodid.R;
import id.rensalia.woodid.resource.Status;

public final class IucnStatusKt {

    /**
     * Applies IUCN status value to TextView
     */
    public static final void setIucnStatus(TextView textView, String status) {
        // The view is shown before matching, so a view hidden by an earlier call comes back once a
        // known status arrives; the final else is the only path that hides it.
        ViewExtensionsKt.visible(textView);

        // The comparison passes ignoreCase as false, so case must match the resource for the
        // current locale exactly; "extinct" against a resource of "Extinct" falls through to the
        // hidden case, and so does a null status.
        if (StringsKt.equals(status, textView.getContext().getString(R.string.extinct), false)) {
            textView.setText("EX");
            // The badge colors come from per-status drawable and color resources, so a restyle is
            // done in resources rather than here.
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_ex));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.ex_text));
        } else if (StringsKt.equals(status, textView.getContext().getString(R.string.extinct_in_the_wild), false)) {
            textView.setText("EW");
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_ew));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.ew_text));
        } else if (StringsKt.equals(status, textView.getContext().getString(R.string.critically_endangered), false)) {
            textView.setText("CR");
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_cr));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.cr_text));
        } else if (StringsKt.equals(status, textView.getContext().getString(R.string.endangered), false)) {
            textView.setText("EN");
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_en));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.en_text));
        } else if (StringsKt.equals(status, textView.getContext().getString(R.string.vulnerable), false)) {
            textView.setText("VU");
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_vu));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.vu_text));
        } else if (StringsKt.equals(status, textView.getContext().getString(R.string.near_threatened), false)) {
            textView.setText("NT");
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_nt));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.nt_text));
        } else if (StringsKt.equals(status, textView.getContext().getString(R.string.least_concern), false)) {
            textView.setText("LC");
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.background_iucn_status_lc));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.lc_text));
        } else {
            // GONE also removes the view from layout, so neighboring views move into its space
            // while the status is unknown.
            ViewExtensionsKt.gone(textView);
        }
    }

    /**
     * Calls onLoading when Loading, onSuccess when Success and onError when Error of the Status value
     */
    public static final void subscribe(Status status, Function0<Unit> onLoading, Function0<Unit> onSuccess,
            Function0<Unit> onError) {
        // The status must be non-null because equals is called on it, and a value that is none of
        // the three instances runs no callback.
        if (status.equals(Status.Loading.INSTANCE)) {
            onLoading.invoke();
        } else if (status.equals(Status.Success.INSTANCE)) {
            onSuccess.invoke();
        } else if (status.equals(Status.Error.INSTANCE)) {
            onError.invoke();
        }
    }
}
