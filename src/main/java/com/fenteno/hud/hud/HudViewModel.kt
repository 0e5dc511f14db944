package com.fenteno.hud.hud

import androidx.databinding.Bindable
import androidx.lifecycle.g0
import com.fenteno.hud.managers.SettingKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.managers.stats.StatsSnapshot
import com.fenteno.hud.ui.BindableViewModel

class HudViewModel(
        private val settingsManager: SettingsManager,
        private val statsManager: StatsManager
) : BindableViewModel() {

    @Bindable
    var flip = false

    @Bindable
    var unitsType = settingsManager.units

    /**
     * NaN until the first stats snapshot arrives.
     */
    @Bindable
    var distance = Float.NaN

    @Bindable
    var currentSpeed = Float.NaN

    @Bindable
    var avgSpeed = Float.NaN

    @Bindable
    var maxSpeed = Float.NaN

    private val settingChangedListener = { key: SettingKey ->
        when (key) {
            SettingKey.UNITS_TYPE -> {
                unitsType = settingsManager.units
                // A units change re-notifies every binding, not a single property id.
                this.notifyChange()
            }
            else -> {
            }
        }
    }

    init {
        settingsManager.addSettingChangeListener(settingChangedListener)

        // Each snapshot sets all four stats before any change is signalled, so bound views never
        // show a mix of old and new values.
        val disposable = statsManager.speedStats.subscribe { snapshot: StatsSnapshot? ->
            distance = snapshot!!.distance
            currentSpeed = snapshot.currentSpeed
            avgSpeed = snapshot.avgSpeed
            maxSpeed = snapshot.maxSpeed

            // data binding ids of the refreshed properties
            this.notifyPropertyChanged(23)
            this.notifyPropertyChanged(25)
            this.notifyPropertyChanged(27)
            this.notifyPropertyChanged(3)
        }

        g0.a(this).a(disposable)
    }

    fun onFlipClick() {
        flip = !flip
        this.notifyPropertyChanged(19)
    }
}
