/*
 * Puts AppModule.provideDefaultPreferences() behind Factory.get(). A request goes get() → proxy →
 * provide → module, and the module is asked anew each time because this class keeps only the
 * module reference.
 */
package com.fenteno.hud.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SharedPreferences from provideDefaultPreferences(). ApplicationSharedPreferencesFactory
 * yields the same type from another module method, so the two are not interchangeable.
 */
public final class DefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    public DefaultSharedPreferencesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return proxyProvideSharedPreferences(module);
    }

    public static DefaultSharedPreferencesFactory create(AppModule module) {
        return new DefaultSharedPreferencesFactory(module);
    }

    /**
     * The name says SharedPreferences, but it resolves through provideDefaultPreferences() below.
     */
    public static SharedPreferences proxyProvideSharedPreferences(AppModule instance) {
        return provideSharedPreferences(instance);
    }

    /**
     * A null from provideDefaultPreferences() throws a NullPointerException with this message, so
     * get() never returns null.
     */
    public static SharedPreferences provideSharedPreferences(AppModule module) {
        return Preconditions.checkNotNull(module.provideDefaultPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
