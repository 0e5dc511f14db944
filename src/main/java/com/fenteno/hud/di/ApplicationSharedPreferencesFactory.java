/*
 * Puts AppModule.provideSharedPreferences() behind Factory.get(). A call runs get() → proxy →
 * provide → module on every request, and no result is stored in this class.
 */
package com.fenteno.hud.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SharedPreferences from provideSharedPreferences(). DefaultSharedPreferencesFactory
 * yields the same type from another module method, so the two are not interchangeable.
 */
public final class ApplicationSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    public ApplicationSharedPreferencesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return proxyProvideSharedPreferences(module);
    }

    public static ApplicationSharedPreferencesFactory create(AppModule module) {
        return new ApplicationSharedPreferencesFactory(module);
    }

    /**
     * The proxy and provide methods are static, so callers holding only an AppModule can do the
     * same lookup without building a factory.
     */
    public static SharedPreferences proxyProvideSharedPreferences(AppModule instance) {
        return provideSharedPreferences(instance);
    }

    /**
     * A null from the module makes checkNotNull throw a NullPointerException with this message.
     */
    public static SharedPreferences provideSharedPreferences(AppModule module) {
        return Preconditions.checkNotNull(module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
