/*
 * Holds the state bound to the HUD screen: the flip toggle, the unit type and four speed and
 * distance values. The values start as NaN and are filled from each StatsManager speed snapshot,
 * while unit changes arrive through a SettingsManager listener, and both paths send data binding
 * change notifications. The listener is added in init and removed in onCleared, and the stats
 * subscription is kept in the composite disposable.
 */
package com.fenteno.hud.hud

import androidx.databinding.Bindable
import com.fenteno.hud.managers.PreferenceKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.managers.stats.SpeedStats
import com.fenteno.hud.ui.BindableViewModel
import com.hud.speedometer.BR

class HudViewModel(
        private val settingsManager: SettingsManager,
        private val statsManager: StatsManager
) : BindableViewModel() {

    @Bindable
    var flip = false

    @Bindable
    var unitsType = settingsManager.getUnits()

    @Bindable
    var distance = Float.NaN

    @Bindable
    var currentSpeed = Float.NaN

    @Bindable
    var avgSpeed = Float.NaN

    @Bindable
    var maxSpeed = Float.NaN

    /**
     * Reacts only to UNITS_TYPE, and notifyChange refreshes every bound property rather than just
     * the units.
     */
    private val settingChangedListener = { key: PreferenceKey ->
        when (key) {
            PreferenceKey.UNITS_TYPE -> {
                unitsType = settingsManager.getUnits()
                this.notifyChange()
            }
            else -> {
            }
        }
    }

    init {
        settingsManager.addListener(settingChangedListener)

        // A null snapshot throws a NullPointerException at the force-unwrap.
        val disposable = statsManager.getSpeedStats().subscribe { snapshot: SpeedStats? ->
            distance = snapshot!!.distance
            currentSpeed = snapshot.currentSpeed
            avgSpeed = snapshot.avgSpeed
            maxSpeed = snapshot.maxSpeed

            // data binding ids of the refreshed properties
            this.notifyPropertyChanged(BR.maxSpeed)
            this.notifyPropertyChanged(BR.currentSpeed)
            this.notifyPropertyChanged(BR.avgSpeed)
            this.notifyPropertyChanged(BR.distance)
        }

        compositeDisposable().add(disposable)
    }

    override fun onCleared() {
        settingsManager.removeListener(settingChangedListener)
        super.onCleared()
    }

    fun onFlipClick() {
        flip = !flip
        this.notifyPropertyChanged(BR.flip)
    }
}
