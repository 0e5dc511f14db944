package com.seltetro.privacy.sdk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PrivacyViewModel : ViewModel() {

    private val _terms = MutableLiveData<Terms>()
    val terms: LiveData<Terms>
        get() = _terms

    /**
     * This uses value, so it must be called on the main thread.
     */
    fun updateTerms(terms: Terms) {
        _terms.value = terms
    }

    fun updatePurpose(purpose: TermsType, checked: Boolean) {
        _terms.value?.purposes?.forEach {
            if (it.id == purpose.id) {
                it.status = if (checked) 1 else 2
            }
        }

        // A vendor is set to status 2 when none of its purposes has status 0 or 1. A vendor with
        // no purposes also gets 2.
        _terms.value?.vendors?.forEach { vendor ->
            val allowed = vendor.purposes.count {
                var status = _terms?.value?.purposes?.find { termsPurpose ->
                    termsPurpose.id == it.id
                }?.status ?: 0

                if (status == 0 || status == 1) true
                else false
            }
            if (allowed == 0) {
                vendor.status = 2
            } else {
                vendor.status = 1
            }
        }
    }

}
