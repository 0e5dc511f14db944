/*
 * Passes each purpose toggle, with its item and new value, straight to
 * PrivacyViewModel.updatePurpose.
 */
package purposes.ui

import com.seltetro.privacy.sdk.PrivacyViewModel
import com.seltetro.privacy.sdk.TermsType

internal class ModelPurposeListener (private val model: PrivacyViewModel): PurposeListener {
    override fun onPurposeChanged(item: TermsType, value: Boolean) {
        model.updatePurpose(item, value)
    }
}
