/*
 * Adapts AppModule.provideApplication() to the Factory interface so an injector can ask for the
 * Application; each get() call goes back to the module, and nothing is cached here.
 */
package com.fenteno.hud.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return proxyProvideApplication(module);
    }

    public static ApplicationFactory create(AppModule module) {
        return new ApplicationFactory(module);
    }

    public static Application proxyProvideApplication(AppModule instance) {
        return provideApplication(instance);
    }

    /**
     * A null from the module makes checkNotNull throw a NullPointerException with this message, so
     * get() never returns null.
     */
    public static Application provideApplication(AppModule module) {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
