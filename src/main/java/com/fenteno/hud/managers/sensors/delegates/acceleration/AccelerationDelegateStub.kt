package com.fenteno.hud.managers.sensors.delegates.acceleration

import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.managers.sensors.LinearAccelerationListener
import com.fenteno.hud.managers.sensors.LinearAccelerationPeakListener

class AccelerationDelegateStub(sensorManager: SensorManager,
                               windowManager: WindowManager,
                               accelerationListener: LinearAccelerationListener,
                               accelerationPeakListener: LinearAccelerationPeakListener)
    : AccelerationDelegate(sensorManager, windowManager, accelerationListener, accelerationPeakListener) {

    override fun register() {
        // Do nothing
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Do nothing
    }
}
