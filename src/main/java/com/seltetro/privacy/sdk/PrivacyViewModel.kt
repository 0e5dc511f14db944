/*
 * Holds the terms being edited on screen as LiveData and changes consent statuses in place when a
 * purpose is toggled. Each purpose change recomputes every vendor's status from the purposes it
 * lists.
 */
package com.seltetro.privacy.sdk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PrivacyViewModel : ViewModel() {

    private val _terms = MutableLiveData<Terms>()
    val terms: LiveData<Terms>
        get() = _terms

    fun updateTerms(terms: Terms) {
        _terms.value = terms
    }

    /**
     * Statuses change inside the existing Terms and _terms.value is not reassigned, so observers
     * get no new event.
     */
    fun updatePurpose(purpose: TermsType, checked: Boolean) {
        _terms.value?.purposes?.forEach {
            if (it.id == purpose.id) {
                it.status = if (checked) CONSENT_STATUS.CONSENTED else CONSENT_STATUS.REJECTED
            }
        }

        _terms.value?.vendors?.forEach { vendor ->
            val allowed = vendor.purposes.count {
                var status = _terms?.value?.purposes?.find { termsPurpose ->
                    termsPurpose.id == it.id
                }?.status ?: CONSENT_STATUS.UNKNOWN

                if (status == CONSENT_STATUS.UNKNOWN || status == CONSENT_STATUS.CONSENTED) true
                else false
            }
            if (allowed == 0) {
                vendor.status = CONSENT_STATUS.REJECTED
            } else {
                vendor.status = CONSENT_STATUS.CONSENTED
            }
        }
    }

}
