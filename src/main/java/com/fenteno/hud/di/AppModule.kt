/*
 * Supplies the Dagger graph with the application, its Context, a Gson instance and three
 * SharedPreferences sources, told apart by Named qualifiers. Singleton providers build one
 * instance per component, while unscoped ones run again on every injection.
 */
package com.fenteno.hud.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.fenteno.hud.managers.ActionResultManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Base module
 */
@Module
class AppModule(private val application: Application) {

    @Singleton
    @Provides
    fun provideApplication(): Application {
        return this.application
    }

    @Singleton
    @Provides
    fun getContext(): Context {
        return this.application
    }

    /**
     * Gson built this way writes NaN and infinite floats instead of throwing when it meets them.
     */
    @Singleton
    @Provides
    fun provideGson(): Gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

    @Singleton
    @Provides
    @Named("application")
    fun provideSharedPreferences(): SharedPreferences {
        return application.getSharedPreferences("persistence_shared_preferences", Context.MODE_PRIVATE)
    }

    /**
     * This is the unqualified SharedPreferences binding, and the Named ones are separate bindings,
     * so an injection site gets a particular file only by using the matching qualifier.
     */
    @Provides
    fun provideDefaultPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }

    @Provides
    @Named("stats")
    fun provideStatsPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("stats_state_shared_preferences", Context.MODE_PRIVATE)
    }

    @Provides
    fun provideActionResultManager(): ActionResultManager {
        return ActionResultManager
    }

}
