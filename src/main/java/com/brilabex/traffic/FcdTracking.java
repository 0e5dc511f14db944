/*
 * Adds consent handling to the SDKBase life cycle: each consent method passes getApplication() to
 * the matching static UserConsentManager call and returns its result unchanged.
 */
package com.brilabex.traffic;

import android.app.Application;

import com.brilabex.traffic.utils.consent.UserConsentManager;

/**
 * The SDK instance: SDKBase's life cycle plus the consent calls, which go to UserConsentManager.
 */
class FcdTracking extends SDKBase
{
	FcdTracking(Application application, Configuration configuration)
	{
		super(application, configuration);
	}

	/**
	 * Returns UserConsentManager's int status as is; the meaning of its values is defined there.
	 */
	int isUserConsentGiven()
	{
		return UserConsentManager.isUserConsentGiven(getApplication());
	}

	void requestUserConsent(TrafficDataSDK.UserConsentCallback callback)
	{
		UserConsentManager.requestUserConsent(getApplication(), callback);
	}

	void revokeUserConsent(TrafficDataSDK.UserConsentCallback callback)
	{
		UserConsentManager.revokeUserConsent(getApplication(), callback);
	}

	void setUserConsent(int status)
	{
		UserConsentManager.setUserConsent(getApplication(), status);
	}
}
