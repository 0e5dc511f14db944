/*
 * Starts the app through AppRule's activity controller and checks the home screen's views and the
 * binding class each layout inflates to per orientation. The two extensions at the end walk a view
 * tree. viewsOf collects the views of a type, and texts reads the text of the TextViews that are
 * shown. JUnit builds a fresh AppRule for each test because the rule is an instance field.
 */
package com.fenteno.hud

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.fenteno.hud.databinding.ActionButtonsBinding
import com.fenteno.hud.databinding.CockpitBindingImpl
import com.fenteno.hud.databinding.CockpitCompactBinding
import com.fenteno.hud.databinding.FlexControlsBinding
import com.fenteno.hud.databinding.FragmentHomeBinding
import com.fenteno.hud.databinding.FragmentHomeBindingImpl
import com.fenteno.hud.databinding.FragmentHomeConstraintBindingImpl
import com.fenteno.hud.databinding.FragmentHudAltBindingImpl
import com.fenteno.hud.databinding.FragmentHudBindingImpl
import com.fenteno.hud.databinding.FragmentLocationPermissionBindingImpl
import com.fenteno.hud.databinding.FragmentTriplogBindingImpl
import com.fenteno.hud.databinding.FragmentTriplogLandscapeBindingImpl
import com.fenteno.hud.databinding.PermissionsBindingImpl
import com.fenteno.hud.views.CompassInlineView
import com.fenteno.hud.views.GraphView
import com.fenteno.hud.views.SpeedCircleView
import com.hud.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AppStartTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun startsThroughTheApplicationToHomeWithItsThreeCards() {
        val activity = rule.startAllowed()

        assertNotNull(rule.app.statsManager)
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        val home = rule.screen().requireView()
        // Each of the three card views must appear exactly once in the home tree. The binding must
        // place the graph inside the triplog card and the compass inside the cockpit card.
        assertEquals(1, home.viewsOf(SpeedCircleView::class.java).size)
        assertEquals(1, home.viewsOf(CompassInlineView::class.java).size)
        assertEquals(1, home.viewsOf(GraphView::class.java).size)
        val binding = DataBindingUtil.getBinding<FragmentHomeBinding>(home)!!
        assertEquals(1, binding.triplogCard.root.viewsOf(GraphView::class.java).size)
        assertEquals(1, binding.cockpitCard.root.viewsOf(CompassInlineView::class.java).size)
    }

    @Test
    fun homeCardsShowTheStatsTheyAreGiven() {
        rule.startAllowed()
        val home = rule.screen().requireView()

        // The fixes go straight to the position manager's location callback. 20 m/s is about 44.7
        // mph, so the expected text keeps only the whole part.
        rule.feedFix(speed = 10f)
        rule.feedFix(speed = 20f)
        rule.idle()

        // 20 m/s is 44 mph, the max speed; the circle shows the current speed.
        assertTrue(home.texts().contains("44"))
        val circle = home.viewsOf(SpeedCircleView::class.java).single()
        assertEquals("44", circle.speedText)
    }

    @Test
    fun mapperBindsEachLayoutToItsBindingClass() {
        // The expected classes pair by position with the layouts that inflateEachVariant inflates,
        // in its order.
        assertEquals(listOf(ActionButtonsBinding::class, CockpitBindingImpl::class, FragmentHomeBindingImpl::class,
            FragmentHudBindingImpl::class, FragmentLocationPermissionBindingImpl::class, FragmentTriplogBindingImpl::class),
            inflateEachVariant())
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeLayoutsBindToTheirOwnClasses() {
        // Under the land qualifier, the same six layout ids inflate to these other binding
        // classes, so each layout's landscape variant has a binding of its own.
        assertEquals(listOf(FlexControlsBinding::class, CockpitCompactBinding::class, FragmentHomeConstraintBindingImpl::class,
            FragmentHudAltBindingImpl::class, PermissionsBindingImpl::class, FragmentTriplogLandscapeBindingImpl::class),
            inflateEachVariant())
    }

    /**
     * Inflates each layout with no parent and unattached, through the app theme so themed
     * attributes resolve. It returns the runtime class of the binding that DataBindingUtil
     * produced.
     */
    private fun inflateEachVariant() = listOf(R.layout.fancy_dialog, R.layout.fragment_cockpit, R.layout.fragment_home,
        R.layout.fragment_hud, R.layout.fragment_location_permission, R.layout.fragment_triplog).map {
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(ContextThemeWrapper(rule.app, R.style.SpeedometerAppTheme)), it, null, false)::class
    }
}

/**
 * The walk is depth-first and visits a view before its children, including the view itself, so the
 * list follows the child order.
 */
fun <T : View> View.viewsOf(type: Class<T>): List<T> {
    val found = mutableListOf<T>()
    if (type.isInstance(this)) found.add(type.cast(this)!!)
    if (this is ViewGroup) for (i in 0 until childCount) found += getChildAt(i).viewsOf(type)
    return found
}

/**
 * isShown requires the view and every ancestor to be visible and attached, so texts hidden
 * anywhere up the tree are left out.
 */
fun View.texts(): List<String> = viewsOf(TextView::class.java).filter { it.isShown }.map { it.text.toString() }
