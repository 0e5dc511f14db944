/*
 * Acceleration delegate with no sensor: register attaches nothing and events are ignored. As a
 * result, no acceleration or peak updates are ever sent, and the peaks stay at zero.
 */
package com.fenteno.hud.managers.sensors.delegates.acceleration

import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AccelerationListener
import com.fenteno.hud.sensors.PeakListener

class AccelerationDelegateStub(sensorManager: SensorManager,
                               windowManager: WindowManager,
                               accelerationListener: AccelerationListener,
                               accelerationPeakListener: PeakListener)
    : AccelerationDelegate(sensorManager, windowManager, accelerationListener, accelerationPeakListener) {

    override fun register() {
        // Do nothing
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Do nothing
    }
}
