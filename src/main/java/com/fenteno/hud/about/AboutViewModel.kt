/*
 * Keeps a consent flag in step with the code stored through FcdLibraryWrapper, and runs the
 * consent dialog and revocation through SeltetroConsentManager. The flag starts from the stored
 * code. Each toggle from the fragment either requests or revokes consent, and both paths store a
 * new code and push the outcome to consentPreferenceChecked. Errors are only logged.
 */
package com.fenteno.hud.about

import com.crashlytics.android.Crashlytics
import com.fenteno.hud.fcd.FcdLibraryWrapper
import com.fenteno.hud.seltetro.SeltetroConsentManager
import com.fenteno.hud.ui.BindableViewModel
import com.fenteno.hud.ui.SingleLiveEvent
import io.reactivex.functions.Consumer
import javax.inject.Inject

class AboutViewModel @Inject constructor(
    private val fcdLibraryWrapper: FcdLibraryWrapper,
    private val seltetroConsentManager: SeltetroConsentManager
) : BindableViewModel() {

    /**
     * Starts checked only when the stored code is 0, the value marked as given below.
     */
    val consentPreferenceChecked = SingleLiveEvent<Boolean>().apply { setValue(fcdLibraryWrapper.getUserConsent() == 0) }

    private fun requestUserConsent() {
        val currentSeltetroConsentState = fcdLibraryWrapper.getUserConsent()
        // Only codes 1 or 2 show the dialog; any other code, 0 included, leaves both the stored
        // code and the flag untouched.
        if (currentSeltetroConsentState == 1 || currentSeltetroConsentState == 2) {
            compositeDisposable().add(
                seltetroConsentManager.showConsent().subscribe({
                    // 0 marks consent as given, 2 as refused
                    val tcConsentState = if (it) 0 else 2

                    fcdLibraryWrapper.setUserConsent(tcConsentState)
                    consentPreferenceChecked.setValue(it)
                }, ConsentErrorHandler))
        }
    }

    private fun revokeUserConsent() {
        compositeDisposable().add(
            seltetroConsentManager.revokeConsent().subscribe({
                // Revoking stores 2, the refused code, and unchecks the flag, so the fragment's
                // switch follows.
                fcdLibraryWrapper.setUserConsent(2)
                consentPreferenceChecked.setValue(false)
            }, RevokeErrorHandler))
    }

    fun onConsentPreferenceChanged(checked: Boolean) =
        if (checked) {
            requestUserConsent()
        } else {
            revokeUserConsent()
        }
    private object ConsentErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Crashlytics.logException(t)
        }
    }
    private object RevokeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Crashlytics.logException(t)
        }
    }
}
