package purposes.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.seltetro.privacy.sdk.main.VendorFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
// Behavior 1: only the current fragment is resumed.
class TabPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Position indexes TabTitles, so it must be 0 or 1.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(TabTitles.getTabTitles()[position])
    }

    /**
     * Only position 1 gives the vendor page; any other position, including 0, gives purposes.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return  when(position) {
            1 ->  VendorFragment.newInstance()
            else -> PurposeFragment.create()
        }
    }

    /**
     * Must equal the TabTitles array size, or getPageTitle indexes out of range.
     */
    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }
}
