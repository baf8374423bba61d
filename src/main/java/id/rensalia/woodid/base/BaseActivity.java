/*
 * Base screen that gives any subclass three shared behaviours: per-app locale, runtime permission
 * requests, and a forced return to login. The locale is applied through one
 * LocalizationActivityDelegate. That delegate adjusts the base context in attachBaseContext, wraps
 * resources and the application context on every lookup, and is told of onCreate and onResume.
 * Permission requests go through EasyPermissions with fixed request codes, and the platform result
 * is forwarded to it so the callbacks here run. A token-expiry event resolved from Koin is
 * observed from onCreate, and when it fires the screen finishes and login opens in a fresh task.
 */
package id.rensalia.woodid.base;

import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;

import id.rensalia.woodid.R;
import id.rensalia.woodid.commons.SingleLiveEvent;
import id.rensalia.woodid.presentation.login.LoginActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.RationaleCallbacks, EasyPermissions.PermissionCallbacks, OnLocaleChangedListener {
    private static final String TAG = BaseActivity.class.getSimpleName();
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Built in a field initializer, so it already exists when the framework calls
     * attachBaseContext after construction; every localized override below routes through this
     * single delegate.
     */
    private final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    /**
     * Resolved in the constructor, so Koin must already be started before any subclass is
     * instantiated; Koin's get throws if no definition matches the qualifier.
     */
    private final SingleLiveEvent<Void> tokenExpiredEvent;

    public BaseActivity() {
        // Shared event, looked up by the "token_expire" qualifier
        StringQualifier tokenExpireQualifier = QualifierKt.named("token_expire");
        // The unchecked cast is needed because Koin resolves by Kotlin class, which carries no
        // generic type.
        tokenExpiredEvent = (SingleLiveEvent<Void>) ComponentCallbackExtKt.getKoin(this).getRootScope()
                .get(Reflection.getOrCreateKotlinClass(SingleLiveEvent.class), tokenExpireQualifier, null);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG, "onRationaleAccepted: " + requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applied before super.attachBaseContext so the activity's resources are first built with
        // the delegate's chosen locale rather than the device configuration.
        applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase));
        super.attachBaseContext(newBase);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied: " + requestCode + " : " + perms.size());

        Toast toast;
        // Codes 125, 126 and 127 each get a short toast, while any other code
        // is only logged.
        switch (requestCode) {
            // 125 is the code sent by requestCameraPermission.
            case 125:
                toast = Toast.makeText(this, R.string.permission_deny_camera, Toast.LENGTH_SHORT);
                break;
            case 126:
            // 127 is the code sent by requestLocationPermission; it falls through to the same
            // toast as 126.
            case 127:
                toast = Toast.makeText(this, R.string.permission_deny_storage, Toast.LENGTH_SHORT);
                break;
            default:
                // Returning here skips show(), since no toast was built for an unknown code.
                return;
        }
        toast.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted: " + requestCode + " : " + perms.size());
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG, "onRationaleDenied: " + requestCode);
    }

    @Override
    public Context getApplicationContext() {
        LocalizationActivityDelegate delegate = localizationDelegate;
        Context applicationContext = super.getApplicationContext();
        // The delegate receives the platform application context and returns the one to hand out,
        // so callers using it follow the selected language.
        return delegate.getApplicationContext(applicationContext);
    }

    public final Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }

    @Override
    public Resources getResources() {
        LocalizationActivityDelegate delegate = localizationDelegate;
        Resources resources = super.getResources();
        // Same wrapping for resources, so strings looked up anywhere in the screen follow the
        // delegate's locale.
        return delegate.getResources(resources);
    }

    public final void requestCameraPermission() {
        // Code 125 links the outcome back to the camera branch of onPermissionsDenied;
        // EasyPermissions decides whether to show the rationale text first.
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), 125, new String[]{"android.permission.CAMERA"});
    }

    public final void requestLocationPermission() {
        String rationale = this.getString(R.string.rationale_location);
        String[] permissions = LOCATION_PERMISSIONS;
        // Code 127 matches both the denial toast above and the @AfterPermissionGranted method in
        // LocationAwareActivity. A fresh copy of the shared array is passed, so the request cannot
        // alter the constant.
        EasyPermissions.requestPermissions(this, rationale, 127, Arrays.copyOf(permissions, permissions.length));
    }

    public final boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, "android.permission.CAMERA");
    }

    protected final boolean hasLocationPermission() {
        String[] permissions = LOCATION_PERMISSIONS;
        // True only when both fine and coarse location are held.
        return EasyPermissions.hasPermissions(this, Arrays.copyOf(permissions, permissions.length));
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener and delegate are set up before super.onCreate, so the locale is settled
        // before a subclass, which calls super first, inflates its views.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate();
        super.onCreate(savedInstanceState);
        // Expired token: go back to login in a fresh task
        this.tokenExpiredEvent.observe(this, new Observer<Void>() {
            @Override
            public final void onChanged(Void it) {
                BaseActivity.this.finish();
                Activity activity = BaseActivity.this;
                Intent intent = AnkoInternals.createIntent(activity, LoginActivity.class, new Pair[0]);
                // NEW_TASK together with CLEAR_TASK wipes the whole back stack, so pressing back
                // from login cannot return to a screen opened before the token expired.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what triggers onPermissionsGranted, onPermissionsDenied and any
        // @AfterPermissionGranted method carrying the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like Back; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    public final void setLanguage(String language) {
        // A null language fails here with a NullPointerException before the delegate sees it.
        localizationDelegate.setLanguage(this, Objects.requireNonNull(language));
    }
}
