package com.fenteno.hud.triplog

import androidx.lifecycle.g0
import com.fenteno.hud.managers.SettingKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.ui.BindableViewModel
import com.fenteno.hud.ui.UnitLocale
import com.fenteno.hud.utils.lerpFactor
import java.util.concurrent.TimeUnit

class TriplogViewModel(
    private val settingsManager: SettingsManager,
    private val statsManager: StatsManager
) : BindableViewModel() {

    private val unitsChangeListener: UnitsChangeListener = UnitsChangeListener()
    val tripStarted: Long = System.currentTimeMillis()
    var altitudeDistanceDataPoints: List<Float> = emptyList()
    var speedDistanceDataPoints: List<Float> = emptyList()
    /**
     * NaN and -1 in these fields mark values not received yet.
     */
    var avgSpeed: Float = Float.NaN
    var totalTripTime: Long = -1
    var distance: Float = Float.NaN
    var highestPoint: Float = Float.NaN
    var lowestPoint: Float = Float.NaN
    var maxSpeed: Float = Float.NaN
    var unitsType: UnitLocale.Type = settingsManager.getUnits()

    // The numbers passed to notifyChange are the data binding ids of the changed properties
    init {
        settingsManager.addListener(unitsChangeListener)
        g0.a(this).a(statsManager.speedStats
            .subscribe {
                avgSpeed = it.avgSpeed
                distance = it.distance
                maxSpeed = it.maxSpeed
                // Truncates, so 90500 ms becomes 90 s.
                totalTripTime = TimeUnit.MILLISECONDS.toSeconds(it.totalTripTime)
                notifyChange(23)
                notifyChange(27)
                notifyChange(3)
                notifyChange(14)


            })

        // Each speed is divided by the latest avgSpeed. Before any speedStats value arrives that
        // is NaN, so every point is NaN.
        g0.a(this).a(statsManager.speedDistanceData
            .subscribe { list ->
                speedDistanceDataPoints = list.map { info -> info.speed / avgSpeed }
                notifyChange(16)
            })

        g0.a(this).a(statsManager.altitudeStats
            .subscribe {
                highestPoint = it.highestPoint
                lowestPoint = it.lowestPoint
                notifyChange(26)
                notifyChange(10)
            })

        // Scaled with the bounds altitudeStats last set. Until then both bounds are NaN.
        g0.a(this).a(statsManager.altitudeDistanceData
            .subscribe {
                altitudeDistanceDataPoints = it.map { info -> lerpFactor(info.altitude, lowestPoint, highestPoint) }
                notifyChange(17)
            })

    }

    // TODO: onCleared()

    private inner class UnitsChangeListener : (SettingKey) -> Unit {
        override fun invoke(key: SettingKey) {
            if (key == SettingKey.UNITS_TYPE) {
                unitsType = settingsManager.getUnits()
                // With no id, every bound property is notified.
                notifyChange()
            }
        }
    }
}
