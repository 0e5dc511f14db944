package com.brilabex.traffic;

import android.app.Application;

import com.brilabex.traffic.utils.consent.UserConsentManager;

public final class TrafficDataSDK extends TrafficDataSDKCommon
{
	public static final String TRAFFIC_DATA_SDK_PREFERENCES = "TrafficDataSDK";

	private TrafficDataSDK()
	{
	}

	@UserConsentManager.UserConsentStatus
	public static int isUserConsentGiven()
	{
		if (fcdInstance != null)
		{
			return fcdInstance.isUserConsentGiven();
		}
		else
		{
			// Without an instance, NOT_ALLOWED is returned, the upper bound accepted by
			// setUserConsent.
			return UserConsentManager.UserConsentStatus.NOT_ALLOWED;
		}
	}

	public static void requestUserConsent(UserConsentCallback callback)
	{
		// Before initialize or after stop, the call is ignored and the callback is never invoked.
		if (fcdInstance != null)
		{
			fcdInstance.requestUserConsent(callback);
		}
	}

	public static void revokeUserConsent(UserConsentCallback callback)
	{
		if (fcdInstance != null)
		{
			fcdInstance.revokeUserConsent(callback);
		}
	}

	public static void setUserConsent(@UserConsentManager.UserConsentStatus int status)
	{
		// Valid statuses are 0 to 2 inclusive; the check runs before the instance check, so an
		// invalid value throws even when the SDK is not initialized.
		if (UserConsentManager.UserConsentStatus.NOT_ALLOWED < status || status < UserConsentManager.UserConsentStatus.ALLOWED)
		{
			throw new IllegalArgumentException("Status is out of range");
		}

		if (fcdInstance != null)
		{
			fcdInstance.setUserConsent(status);
		}
	}

	public static void initialize(Application application, Configuration configuration)
	{
		TrafficDataSDKCommon.initialize(application, configuration);
	}

	public static void stop()
	{
		TrafficDataSDKCommon.stop();
	}

	public interface UserConsentCallback
	{
		/**
		 * Callback passing status of user consent.
		 *
		 * @param status one of the statuses given in {@link UserConsentManager.UserConsentStatus}.
		 */
		default void onResult(@UserConsentManager.UserConsentStatus int status)
		{
		}

		/**
		 * Callback passing user consent and allowing
		 * implementation of custom defined dialog for requesting or revoking user consent.
		 * By default the status of the given consent is forwarded.
		 *
		 * @param userConsent give user consent.
		 */
		default void onResult(UserConsentManager userConsent)
		{
			// Forwards to the int overload, so implementations may override only that one.
			onResult(userConsent.getStatus());
		}
	}
}
