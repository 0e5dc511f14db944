package com.hud.speedometer;

/**
 * Ids of the bindable properties and layout variables. The data-binding compiler makes this class in
 * a Gradle build; the values are the ones the checked-in binding classes test for.
 */
public class BR {
  public static final int _all = 0;
  public static final int totalAcceleration = 1;
  public static final int altitude = 2;
  public static final int distance = 3;
  public static final int longitudinalAcceleration = 4;
  public static final int keedScreenOn = 5;
  public static final int negativeButtonText = 6;
  public static final int roll = 7;
  public static final int azimuth = 8;
  public static final int descriptionText = 9;
  public static final int lowestPoint = 10;
  public static final int drawerLockMode = 11;
  public static final int tripStarted = 12;
  public static final int positiveButtonText = 13;
  public static final int totalTripTime = 14;
  public static final int titleText = 15;
  public static final int speedDistanceDataPoints = 16;
  public static final int altitudeDistanceDataPoints = 17;
  public static final int pitch = 18;
  public static final int flip = 19;
  public static final int verticalAcceleration = 20;
  public static final int image = 21;
  public static final int lateralAcceleration = 22;
  public static final int maxSpeed = 23;
  public static final int unitsType = 24;
  public static final int currentSpeed = 25;
  public static final int highestPoint = 26;
  public static final int avgSpeed = 27;
  public static final int linearAcceleration = 28;
  public static final int biggerUpTouchAreaVisibility = 29;
  public static final int viewModel = 30;
}
