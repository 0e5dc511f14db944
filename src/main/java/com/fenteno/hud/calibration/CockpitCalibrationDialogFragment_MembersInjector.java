package com.fenteno.hud.calibration;

import com.fenteno.hud.sensors.MotionSensorHub;

import h.b;

public final class CockpitCalibrationDialogFragment_MembersInjector 
    implements b<CockpitCalibrationDialogFragment> {
  /**
   * Stores the hub straight into the dialog's field, which must stay non-private.
   */
  public static void injectSpeedUnits(CockpitCalibrationDialogFragment instance,
      MotionSensorHub sensorValuesManager) {
    instance.sensorValuesManager = sensorValuesManager;
  }
}
