/*
 * Assigns a stats manager, a lifecycle owner and an activity injector to fields of the package's
 * own Application class, one static method per field, with no checks.
 */
package com.fenteno.hud;

import android.app.Activity;

import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner;
import com.fenteno.hud.managers.stats.StatsManager;

import dagger.android.DispatchingAndroidInjector;

public final class ApplicationMembersInjector {
    public static void injectStatsManager(Application instance, StatsManager statsManager) {
        instance.statsManager = statsManager;
    }

    public static void injectLifecycleOwner(Application instance, SpeedometerLifecycleOwner lifecycleOwner) {
        instance.lifecycleOwner = lifecycleOwner;
    }

    public static void injectActivityInjector(Application instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }
}
