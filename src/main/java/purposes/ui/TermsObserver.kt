/*
 * Terms observer that ignores every value it is given.
 */
package purposes.ui

import androidx.lifecycle.Observer

import com.seltetro.privacy.sdk.Terms

internal object TermsObserver : Observer<Terms> {
    override fun onChanged(terms: Terms?) {
    }
}
