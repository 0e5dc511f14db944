/*
 * Keeps the consent status as an int in the SDK's shared preferences, and its instances carry one
 * status that is handed to callbacks. Static methods read, write and revoke the stored value.
 * requestUserConsent shows no UI: it reports ALLOWED or USER_ACTION_NEEDED through an instance,
 * and the caller can then call showConsentDialog on that instance to run the dialog flow.
 * showConsentDialog reuses a dialog already registered under the tag, pointing it and its later
 * screens at the new callback.
 */
package com.brilabex.traffic.utils.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brilabex.traffic.TrafficDataSDK;
import com.brilabex.traffic.TrafficDataSDK.UserConsentCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class UserConsentManager {

    @Retention(RetentionPolicy.CLASS)
    @IntDef({UserConsentStatus.ALLOWED,
            UserConsentStatus.USER_ACTION_NEEDED,
            UserConsentStatus.NOT_ALLOWED})
    public @interface UserConsentStatus {
        // These numbers are what gets persisted, so changing them changes how stored values are
        // read.
        int ALLOWED = 0;
        int USER_ACTION_NEEDED = 1;
        int NOT_ALLOWED = 2;
    }

    private static final String USER_CONSENT_KEY = "userConsent";

    private static SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences(TrafficDataSDK.TRAFFIC_DATA_SDK_PREFERENCES, Context.MODE_MULTI_PROCESS);
    }

    @UserConsentStatus
    public static int isUserConsentGiven(@Nullable Context context) {
        if (null == context) {
            return UserConsentStatus.NOT_ALLOWED;
        }
        return getPreferences(context).getInt(USER_CONSENT_KEY, UserConsentStatus.USER_ACTION_NEEDED);
    }

    /**
     * Anything other than ALLOWED is reported as USER_ACTION_NEEDED, including a stored
     * NOT_ALLOWED and a null context.
     */
    public static void requestUserConsent(@Nullable Context context,
                                          @NonNull UserConsentCallback resultCallback) {
        if(isUserConsentGiven(context) == UserConsentStatus.ALLOWED) {
            resultCallback.onResult(new UserConsentManager(UserConsentStatus.ALLOWED));
        } else {
            resultCallback.onResult(new UserConsentManager(UserConsentStatus.USER_ACTION_NEEDED));
        }
    }

    /**
     * Starts at index 1 because showConsentDialog has already updated the first screen under the
     * caller's tag. Later screens were shown with a null tag, so their fragment tags are the
     * screen tags.
     */
    private void resetCallbacks(@NonNull UserConsentCallback resultCallback,
                                @NonNull FragmentManager fragmentManager,
                                @NonNull GdprConsentDialogData dialogData) {
        for(int i = 1; i < dialogData.getScreenCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(dialogData.getScreenTag(i));
            if(fragment instanceof GdprConsentDialog) {
                ((GdprConsentDialog)fragment).setResultCallback(resultCallback);
            }
        }
    }

    /**
     * Only writes when the stored value is ALLOWED; otherwise the stored value is left as it is.
     * The callback gets NOT_ALLOWED in every case.
     */
    public static void revokeUserConsent(@Nullable Context context,
                                         @NonNull UserConsentCallback resultCallback) {
        if (isUserConsentGiven(context) == UserConsentStatus.ALLOWED) {
            setUserConsent(context, UserConsentStatus.NOT_ALLOWED);
        }
        resultCallback.onResult(new UserConsentManager(UserConsentStatus.NOT_ALLOWED));
    }

    public static void setUserConsent(@Nullable Context context,
                                      @UserConsentStatus int status) {
        // With a null context nothing is written. apply updates the in-memory preferences at once
        // and writes to disk in the background.
        if (null != context) {
            getPreferences(context).edit().putInt(USER_CONSENT_KEY, status).apply();
        }
    }

    @UserConsentStatus
    public int getStatus() {
        return status;
    }

    @UserConsentStatus
    private final int status;

    UserConsentManager(@UserConsentStatus int _status) {
        status = _status;
    }

    public void showConsentDialog(@NonNull FragmentManager fragmentManager,
                                  @NonNull GdprConsentDialogData consentDialogData,
                                  @NonNull UserConsentCallback resultCallback,
                                  @Nullable String dialogTag) {
        // A null or empty tag falls back to one fixed default, so repeated calls find the same
        // dialog.
        if (TextUtils.isEmpty(dialogTag)) {
            dialogTag = "user_consent_dialog";
        }
        Fragment fragment = fragmentManager.findFragmentByTag(dialogTag);
        // Happens when a dialog with this tag already exists, for example after the activity was
        // re-created. It and its later screens get the new callback, and it is shown again only if
        // it is not added. In this branch the consentDialogData argument is not used.
        if(fragment instanceof GdprConsentDialog) {
            GdprConsentDialog dialog = (GdprConsentDialog)fragment;
            dialog.setResultCallback(resultCallback);
            if (fragment.getArguments() != null) {
                GdprConsentDialogData dialogData =
                        fragment.getArguments().getParcelable(GdprConsentDialog.DIALOG_DATA);
                if (null != dialogData) {
                    resetCallbacks(resultCallback, fragmentManager, dialogData);
                }
            }
            if (!fragment.isAdded()) {
                dialog.show(fragmentManager, dialogTag);
            }
        } else {
            // No dialog under this tag, so a new one is built from the given data and shown under
            // the tag.
            GdprConsentDialog dialog = GdprConsentDialog.newInstance(consentDialogData);
            dialog.setResultCallback(resultCallback);
            dialog.show(fragmentManager, dialogTag);
        }
    }

    public void showConsentDialog(@NonNull FragmentManager fragmentManager,
                                  @NonNull GdprConsentDialogData consentDialogData,
                                  @NonNull UserConsentCallback resultCallback) {
        showConsentDialog(fragmentManager, consentDialogData, resultCallback, null);
    }

}
