package com.fenteno.hud;

import android.app.Activity;

import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner;
import com.fenteno.hud.managers.stats.StatsManager;

import dagger.android.DispatchingAndroidInjector;

public final class ApplicationMembersInjector {
    /**
     * The parameter is named config but holds the StatsManager, which is stored in statsManager.
     */
    public static void injectConfig(Application instance, StatsManager config) {
        instance.statsManager = config;
    }

    /**
     * Each setter writes one Application field directly, with no null check.
     */
    public static void injectLifecycleOwner(Application instance, SpeedometerLifecycleOwner lifecycleOwner) {
        instance.lifecycleOwner = lifecycleOwner;
    }

    public static void injectActivityInjector(Application instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }
}
