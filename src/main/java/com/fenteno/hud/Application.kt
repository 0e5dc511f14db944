package com.fenteno.hud

import android.app.Activity
import android.content.pm.ProviderInfo
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.work.Configuration
import com.brilabex.traffic.TrafficDataSDKWorkerFactory
import com.fenteno.hud.analytics.Analytics
import com.fenteno.hud.analytics.FirebaseAnalyticsLogger
import com.fenteno.hud.di.AppModule
import com.fenteno.hud.di.ApplicationComponentImpl
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.ui.CrashlyticsTreeFactory
import com.fenteno.hud.ui.initCrashlytics
import com.fenteno.hud.ui.isMainAppProcess
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import timber.log.Timber
import javax.inject.Inject

/**
 * The app's process. In the main process it sets up logging, crash reporting and analytics, and
 * builds the component, which starts trip recording and the run's lifecycle owner; it serves the
 * activity injector and WorkManager's configuration (with the traffic SDK's workers).
 */
open class Application : android.app.Application(), HasActivityInjector, Configuration.Provider {

    @Inject
    lateinit var statsManager: StatsManager

    @Inject
    lateinit var lifecycleOwner: SpeedometerLifecycleOwner

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    override fun onCreate() {
        super.onCreate()
        // What lifecycle-process's provider does at start when Gradle merges its manifest entry.
        ProcessLifecycleOwnerInitializer().attachInfo(this, ProviderInfo())
        if (!isMainAppProcess()) return

        Timber.plant(CrashlyticsTreeFactory.createCrashlyticsTree())
        initCrashlytics(this)
        Analytics.setLogger(FirebaseAnalyticsLogger(this))

        ApplicationComponentImpl.builder()
            .setModule(AppModule(this))
            .setApplication(this)
            .build()
            .inject(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleOwner)
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(TrafficDataSDKWorkerFactory()).build()
}
