/*
 * Assigns a MotionSensorHub directly into the calibration dialog's sensorValuesManager field, with
 * no check or copy.
 */
package com.fenteno.hud.calibration;

import com.fenteno.hud.sensors.MotionSensorHub;

public final class CockpitCalibrationDialogFragment_MembersInjector {
  public static void injectSensorValuesManager(CockpitCalibrationDialogFragment instance,
      MotionSensorHub sensorValuesManager) {
    instance.sensorValuesManager = sensorValuesManager;
  }
}
