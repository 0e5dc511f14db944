/*
 * Callback for a purpose that was switched on or off, with its new value.
 */
package purposes.ui

import com.seltetro.privacy.sdk.TermsType

interface PurposeListener {
    fun onPurposeChanged(item: TermsType, value: Boolean)
}
