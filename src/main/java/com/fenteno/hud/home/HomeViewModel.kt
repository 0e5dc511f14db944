/*
 * Holds the bindable values for the home screen and fires single events when a screen button is
 * clicked. Speed stats and speed-distance data are subscribed in init and kept in
 * compositeDisposable, while the angle listener and the altitude subscription are live only from
 * onResume to onPause. Those two hooks fire only when the view model is added as a lifecycle
 * observer. The units listener added at construction is removed in onCleared.
 */
package com.fenteno.hud.home

import androidx.databinding.Bindable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hud.speedometer.BR
import com.fenteno.hud.managers.PreferenceKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.nmea.NmeaDataListener
import com.fenteno.hud.nmea.NmeaManager
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.managers.stats.SpeedStats
import com.fenteno.hud.sensors.AngleListener
import com.fenteno.hud.sensors.MotionSensorHub
import com.fenteno.hud.ui.BindableViewModel
import com.fenteno.hud.ui.SingleLiveEvent
import com.fenteno.hud.ui.UnitLocale
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class HomeViewModel @Inject constructor(private val settingsManager: SettingsManager,
                    private val sensorValuesManager: MotionSensorHub,
                    private val nmeaManager: NmeaManager,
                    private val statsManager: StatsManager)
  : BindableViewModel(), NmeaDataListener, DefaultLifecycleObserver, AngleListener {

  private var altitudeDisposable: Disposable? = null
  /**
   * Each reading stays NaN until its first value arrives.
   */
  @get:Bindable var maxSpeed: Float = Float.NaN
  @get:Bindable var currentSpeed: Float = Float.NaN
  @get:Bindable var avgSpeed: Float = Float.NaN
  @get:Bindable var altitude: Float = Float.NaN
  @get:Bindable var azimuth: Float = Float.NaN
  @get:Bindable var pitch: Float = Float.NaN
  @get:Bindable var roll: Float = Float.NaN
  /**
   * Read once at construction and after that refreshed only by settingChangedListener.
   */
  @get:Bindable var unitsType: UnitLocale.Type = settingsManager.getUnits()
  @get:Bindable var speedDistanceDataPoints: List<Float> = listOf()
  val openTriplog = SingleLiveEvent<Any>()
  val openHud = SingleLiveEvent<Any>()
  val openCockpit = SingleLiveEvent<Any>()

  /**
   * Only a units change is handled; notifyChange refreshes every binding, because each displayed
   * value depends on the unit.
   */
  private val settingChangedListener: (PreferenceKey) -> Unit = {
    when(it) {
      PreferenceKey.UNITS_TYPE -> {
        unitsType = settingsManager.getUnits()
        notifyChange()
      }
      else -> Unit
    }
  }

  fun onCockpitClick() {
    openCockpit.call()
  }

  fun onHudClick() {
    openHud.call()
  }

  fun onTriplogClick() {
    openTriplog.call()
  }

  init {
    settingsManager.addListener(settingChangedListener)
    compositeDisposable().add(statsManager.getSpeedStats().subscribe { p: SpeedStats ->
      currentSpeed = p.currentSpeed
      maxSpeed = p.maxSpeed
      avgSpeed = p.avgSpeed
      notifyPropertyChanged(BR.currentSpeed)
      notifyPropertyChanged(BR.maxSpeed)
      notifyPropertyChanged(BR.avgSpeed)
    })

    // Each point is divided by the maxSpeed from the latest speed stats, so a speed of 30 with a
    // max of 60 gives 0.5. Until the first stats arrive, maxSpeed is NaN and so is every point.
    compositeDisposable().add(statsManager.getSpeedDistanceData().subscribe { speedDistances ->
      // Speeds are scaled relative to the max speed
      speedDistanceDataPoints = speedDistances.map { speedDistance ->
        speedDistance.speed / maxSpeed
      }
      notifyPropertyChanged(BR.speedDistanceDataPoints)
    })
  }

  override fun onCleared() {
    settingsManager.removeListener(settingChangedListener)
    super.onCleared()
  }

  override fun onPause(owner: LifecycleOwner) {
    sensorValuesManager.removeAngleListener(this)
    // The next onResume replaces this disposable, so pausing and resuming never leaves two
    // altitude subscriptions running.
    altitudeDisposable?.dispose()
  }

  override fun onResume(owner: LifecycleOwner) {
    sensorValuesManager.addAngleListener(this)
    altitudeDisposable = nmeaManager.getAltitude()
      .subscribe { newAltitude ->
        altitude = newAltitude
        notifyPropertyChanged(BR.altitude)
      }
  }

  /**
   * The Double angles are narrowed to Float to match the bindable fields, and all three are set
   * before any change is announced.
   */
  override fun onAngles(azimuth: Double, pitch: Double, roll: Double) {
    this.azimuth = azimuth.toFloat()
    this.pitch = pitch.toFloat()
    this.roll = roll.toFloat()
    notifyPropertyChanged(BR.azimuth)
    notifyPropertyChanged(BR.pitch)
    notifyPropertyChanged(BR.roll)
  }

  /**
   * This writes the same altitude field as the subscription set up in onResume, so whichever
   * source reports last is what is shown.
   */
  override fun onAltitudeChanged(altitude: Float) {
    this.altitude = altitude
    notifyPropertyChanged(BR.altitude)
  }
}
