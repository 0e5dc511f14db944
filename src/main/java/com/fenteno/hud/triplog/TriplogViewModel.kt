/*
 * Feeds trip statistics to data binding by subscribing to four StatsManager streams at
 * construction, copying each emitted value into a bindable field and notifying the matching BR
 * property. The two chart series are normalised against other fields, with speeds divided by
 * avgSpeed and altitudes passed through lerpFactor with lowestPoint and highestPoint, so they use
 * whatever the stats streams last delivered. Units follow the settings through a listener that is
 * registered in init and removed in onCleared.
 */
package com.fenteno.hud.triplog

import com.fenteno.hud.managers.PreferenceKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.ui.BindableViewModel
import com.fenteno.hud.ui.UnitLocale
import com.fenteno.hud.ui.MatrixUtils.lerpFactor
import com.hud.speedometer.BR
import java.util.concurrent.TimeUnit

class TriplogViewModel(
    private val settingsManager: SettingsManager,
    private val statsManager: StatsManager
) : BindableViewModel() {

    private val unitsChangeListener: UnitsChangeListener = UnitsChangeListener()
    /**
     * Sentinel values (-1 and NaN) stay in place until the first stats emission arrives.
     */
    var tripStarted: Long = -1
    var altitudeDistanceDataPoints: List<Float> = emptyList()
    var speedDistanceDataPoints: List<Float> = emptyList()
    var avgSpeed: Float = Float.NaN
    var totalTripTime: Long = -1
    var distance: Float = Float.NaN
    var highestPoint: Float = Float.NaN
    var lowestPoint: Float = Float.NaN
    var maxSpeed: Float = Float.NaN
    var unitsType: UnitLocale.Type = settingsManager.getUnits()

    init {
        settingsManager.addListener(unitsChangeListener)
        compositeDisposable().add(statsManager.getSpeedStats()
            .subscribe {
                avgSpeed = it.avgSpeed
                distance = it.distance
                maxSpeed = it.maxSpeed
                // The stream reports milliseconds, but the field holds whole seconds, truncated,
                // so 90500 ms becomes 90.
                totalTripTime = TimeUnit.MILLISECONDS.toSeconds(it.totalTripTime)
                // The trip began totalTripTime before this snapshot.
                tripStarted = System.currentTimeMillis() - it.totalTripTime
                notifyPropertyChanged(BR.maxSpeed)
                notifyPropertyChanged(BR.avgSpeed)
                notifyPropertyChanged(BR.distance)
                notifyPropertyChanged(BR.totalTripTime)
                notifyPropertyChanged(BR.tripStarted)


            })

        compositeDisposable().add(statsManager.getSpeedDistanceData()
            .subscribe { list ->
                speedDistanceDataPoints = list.map { info -> info.speed / avgSpeed }
                notifyPropertyChanged(BR.speedDistanceDataPoints)
            })

        compositeDisposable().add(statsManager.getAltitudeStats()
            .subscribe {
                highestPoint = it.highestPoint
                lowestPoint = it.lowestPoint
                notifyPropertyChanged(BR.highestPoint)
                notifyPropertyChanged(BR.lowestPoint)
            })

        compositeDisposable().add(statsManager.getAltitudeDistanceData()
            .subscribe {
                // The range used here is the one last received from getAltitudeStats, and it stays
                // NaN until that stream emits.
                altitudeDistanceDataPoints = it.map { info -> lerpFactor(info.altitude, lowestPoint, highestPoint) }
                notifyPropertyChanged(BR.altitudeDistanceDataPoints)
            })

    }

    override fun onCleared() {
        // The inner listener holds a reference to this view model, so it is removed before
        // clearing.
        settingsManager.removeListener(unitsChangeListener)
        super.onCleared()
    }

    /**
     * Implementing the function type lets this object be passed to addListener, and only
     * UNITS_TYPE changes are acted on.
     */
    private inner class UnitsChangeListener : (PreferenceKey) -> Unit {
        override fun invoke(key: PreferenceKey) {
            if (key == PreferenceKey.UNITS_TYPE) {
                unitsType = settingsManager.getUnits()
                // notifyChange signals every bound property at once, so all bindings are refreshed
                // under the new units.
                notifyChange()
            }
        }
    }
}
