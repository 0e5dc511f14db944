/*
 * Drives the consent flow through the privacy SDK and reports results as Rx types. bind must run
 * first, since it sets the SDK instance and the activity that showConsent and revokeConsent use.
 * Preference changes reach a PublishSubject through the listener registered at construction and
 * removed in onCleared, and showConsent waits on that subject after the SDK callback.
 */
package com.fenteno.hud.seltetro

import android.app.Activity
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.seltetro.privacy.sdk.IPrivacySdk
import com.seltetro.privacy.sdk.PrivacyCallback
import com.seltetro.privacy.sdk.PrivacyException
import com.seltetro.privacy.sdk.PrivacySdk

import com.iab.gdpr.consent.VendorConsentDecoder

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference

class SeltetroConsentManager(private val sharedPreferences: SharedPreferences) : ViewModel(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Emits to current subscribers only, so a key written before getConsentChanged subscribes is
     * not seen.
     */
    private val prefKeySubject = PublishSubject.create<String>()
    private lateinit var privacySdk: IPrivacySdk
    /**
     * Held weakly so the ViewModel does not keep the activity reachable; once it is collected, the
     * activity getter throws NullPointerException.
     */
    private var activityWeakReference: WeakReference<Activity>? = null

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    private object ConsentKeyFilter : Predicate<String> {
        override fun test(it: String): Boolean {
            return it == PREF_VENDOR_CONSENT
        }
    }

    private val activity: Activity
        get() = activityWeakReference?.get() ?: throw NullPointerException()

    /**
     * Takes only the first change of the consent key, then reads the stored string rather than
     * using the emitted key.
     */
    private fun getConsentChanged(): Single<Boolean> =
        prefKeySubject
            .filter(ConsentKeyFilter)
            .firstOrError()
            .map { isConsentGivenInternal() }

    // Consent counts as given when the stored consent string allows at least one purpose.
    private fun isConsentGivenInternal(): Boolean {
        val consentString = sharedPreferences.getString(PREF_VENDOR_CONSENT, "")
        // A missing key returns the empty default, so both null and empty mean no consent.
        if (consentString.isNullOrEmpty()) {
            return false
        }

        return try {
            // A string that decodes but allows no purpose yields false; a decode failure is logged
            // and also yields false.
            val consent = VendorConsentDecoder.fromBase64String(consentString)
            consent.allowedPurposeIds.isNotEmpty()
        } catch (e: Exception) {
            Crashlytics.logException(e)

            false
        }
    }

    /**
     * Wraps the SDK callback: onSuccess completes and onError fails the Completable, with
     * downstream work moved to the main thread.
     */
    private fun showConsentInternal(): Completable =
        Completable.create { emitter ->
            privacySdk.ask(
                activity, VENDOR_ID,
                object : PrivacyCallback {
                    override fun onError(exception: PrivacyException) {
                        emitter.onError(exception)
                    }

                    override fun onSuccess() {
                        emitter.onComplete()
                    }
                }
            )
        }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike showConsent, this completes on the SDK callback alone without waiting for a
     * preference write.
     */
    fun revokeConsent(): Completable =
        Completable.create { emitter ->
            privacySdk.revokeAllTerms(
                activity,
                VENDOR_ID,
                object : PrivacyCallback {
                    override fun onError(exception: PrivacyException) {
                        emitter.onError(exception)
                    }

                    override fun onSuccess() {
                        emitter.onComplete()
                    }
                }
            )
        }
            .observeOn(AndroidSchedulers.mainThread())

    fun showConsent(): Single<Boolean> {
        return showConsentInternal()
            .andThen(getConsentChanged())
    }

    override fun onCleared() {
        super.onCleared()

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // From API 30 on, Editor.clear() notifies with a null key.
        key?.let { prefKeySubject.onNext(it) }
    }

    fun bind(appCompatActivity: AppCompatActivity) {
        // with runs before instance below; a null instance throws NullPointerException.
        PrivacySdk.with(appCompatActivity)

        activityWeakReference = WeakReference(appCompatActivity)
        privacySdk = PrivacySdk.instance() ?: throw NullPointerException()
    }

    companion object {
        private const val PREF_VENDOR_CONSENT = "IABConsent_ConsentString"
        private const val VENDOR_ID = "b"
    }
}
