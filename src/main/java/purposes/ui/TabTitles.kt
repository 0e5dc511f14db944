/*
 * String resource ids for the two pager tab titles, in tab order.
 */
package purposes.ui

import com.seltetro.privacy.sdk.R

object TabTitles {
    private val tabTitles = arrayOf(
        R.string.tm_tab_text_1,
        R.string.tm_tab_text_3
    )

    fun getTabTitles(): Array<Int> {
        return tabTitles
    }
}
