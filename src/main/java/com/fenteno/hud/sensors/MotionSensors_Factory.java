/*
 * Builds MotionSensors. get() takes a SensorManager and a WindowManager from their providers, in
 * that order, and constructs MotionSensors with both.
 */
package com.fenteno.hud.sensors;

import android.hardware.SensorManager;
import android.view.WindowManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MotionSensors on every get().
 */
public final class MotionSensors_Factory implements Factory<MotionSensors> {
  private final Provider<SensorManager> sensorManagerProvider;
  /**
   * Both system services arrive through providers, so this factory never looks them up itself and
   * resolves them only inside get().
   */
  private final Provider<WindowManager> windowManagerProvider;

  private MotionSensors_Factory(Provider<SensorManager> sensorManagerProvider, Provider<WindowManager> windowManagerProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  public static MotionSensors_Factory create(Provider<SensorManager> sensorManagerProvider, Provider<WindowManager> windowManagerProvider) {
    return new MotionSensors_Factory(sensorManagerProvider, windowManagerProvider);
  }

  @Override
  public MotionSensors get() {
    return new MotionSensors(sensorManagerProvider.get(), windowManagerProvider.get());
  }
}
