/*
 * As a DefaultLifecycleObserver, the view model listens to MotionSensorHub for angle and
 * acceleration callbacks and subscribes to NmeaManager altitude on resume; onPause undoes both.
 * Each callback stores the values in bindable properties and calls notifyPropertyChanged so that
 * bound views refresh. The units listener lasts longer, from construction until onCleared.
 */
package com.fenteno.hud.cockpit

import androidx.databinding.Bindable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenteno.hud.managers.PreferenceKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.nmea.NmeaManager
import com.fenteno.hud.sensors.AccelerationListener
import com.fenteno.hud.sensors.AngleListener
import com.fenteno.hud.sensors.MotionSensorHub
import com.fenteno.hud.ui.BindableViewModel
import com.fenteno.hud.ui.UnitLocale
import com.hud.speedometer.BR
import io.reactivex.disposables.Disposable

/**
 * The cockpit screen: heading, incline, roll and altitude, and the smoothed linear acceleration
 * (x lateral, y vertical, z longitudinal). Sensors and altitude are listened to while the screen
 * is resumed.
 */
class CockpitViewModel(
    private val settingsManager: SettingsManager,
    private val motionSensorHub: MotionSensorHub,
    private val nmeaManager: NmeaManager
) : BindableViewModel(), DefaultLifecycleObserver, AngleListener, AccelerationListener {

    /**
     * Replaced on each resume and disposed on pause.
     */
    private var altitudeDisposable: Disposable? = null
    /**
     * These stay NaN until the first callback, so a bound view can tell "no reading yet" from a
     * reading of 0.
     */
    @get:Bindable var azimuth = Float.NaN
    @get:Bindable var incline = Float.NaN
    @get:Bindable var roll = Float.NaN
    @get:Bindable var altitude = Float.NaN
    @get:Bindable var unitsType: UnitLocale.Type = settingsManager.getUnits()
    @get:Bindable var linearAcceleration = FloatArray(3)
    @get:Bindable var lateralAcceleration = Float.NaN
    @get:Bindable var verticalAcceleration = Float.NaN
    @get:Bindable var longitudinalAcceleration = Float.NaN
    @get:Bindable var totalAcceleration = Float.NaN

    /**
     * Kept in a field so that onCleared removes the same instance that init added. Preference keys
     * other than UNITS_TYPE are ignored.
     */
    private val unitsChangeListener: (PreferenceKey) -> Unit = {
        if (it == PreferenceKey.UNITS_TYPE) {
            unitsType = settingsManager.getUnits()
            notifyPropertyChanged(BR.unitsType)
        }
    }

    init {
        settingsManager.addListener(unitsChangeListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        motionSensorHub.addAngleListener(this)
        motionSensorHub.addAccelerationListener(this)
        altitudeDisposable = nmeaManager.getAltitude().subscribe {
            altitude = it
            notifyPropertyChanged(BR.altitude)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        motionSensorHub.removeAngleListener(this)
        motionSensorHub.removeAccelerationListener(this)
        // The ?. skips dispose when no subscription was ever made.
        altitudeDisposable?.dispose()
    }

    /**
     * Pitch is kept in incline, and each Double is narrowed to Float.
     */
    override fun onAngles(azimuth: Double, pitch: Double, roll: Double) {
        this.azimuth = azimuth.toFloat()
        incline = pitch.toFloat()
        this.roll = roll.toFloat()
        notifyPropertyChanged(BR.azimuth)
        notifyPropertyChanged(BR.pitch)
        notifyPropertyChanged(BR.roll)
    }

    override fun onAcceleration(transformedValues: FloatArray, linear: Float) {
        // The array is stored as passed, not copied. Index 0 is lateral, 1 vertical and 2
        // longitudinal, and linear is the total.
        linearAcceleration = transformedValues
        lateralAcceleration = transformedValues[0]
        verticalAcceleration = transformedValues[1]
        longitudinalAcceleration = transformedValues[2]
        totalAcceleration = linear
        notifyPropertyChanged(BR.linearAcceleration)
        notifyPropertyChanged(BR.lateralAcceleration)
        notifyPropertyChanged(BR.verticalAcceleration)
        notifyPropertyChanged(BR.longitudinalAcceleration)
        notifyPropertyChanged(BR.totalAcceleration)
    }

    override fun onCleared() {
        settingsManager.removeListener(unitsChangeListener)
        super.onCleared()
    }
}
