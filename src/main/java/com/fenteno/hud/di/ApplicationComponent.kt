/*
 * Dagger component built from AppModule whose builder takes the module and binds the Application
 * instance directly, and build returns the graph that injects into Application.
 */
package com.fenteno.hud.di

import com.fenteno.hud.Application
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * Base component for all components
 */
@Singleton
@Component(modules = [(AppModule::class)])
interface ApplicationComponent {

    fun inject(application: Application)

    @Component.Builder
    interface Builder {
        fun setModule(module: AppModule): Builder
        @BindsInstance
        fun setApplication(application: Application): Builder
        fun build(): ApplicationComponent
    }

}
