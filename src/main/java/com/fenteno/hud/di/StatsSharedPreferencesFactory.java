/*
 * Supplies the SharedPreferences returned by AppModule.provideStatsPreferences(context). The
 * Context comes from an injected Provider and is resolved on each get() inside the static proxy.
 * The result has the same type as the other preference factories, but it comes from a different
 * module method.
 */
package com.fenteno.hud.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatsSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    /**
     * Not resolved in the constructor; the Context is pulled from the provider only when
     * preferences are requested.
     */
    private final Provider<Context> contextProvider;

    public StatsSharedPreferencesFactory(AppModule module,
                                           Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return proxyProvideSharedPreferences(module, contextProvider);
    }

    public static StatsSharedPreferencesFactory create(AppModule module,
                                                         Provider<Context> contextProvider) {
        return new StatsSharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences proxyProvideSharedPreferences(AppModule instance,
                                                                  Provider<Context> contextProvider) {
        // The name matches the other preference factories, but the path ends in
        // provideStatsPreferences(context), not provideSharedPreferences().
        return provideSharedPreferences(instance, contextProvider.get());
    }

    public static SharedPreferences provideSharedPreferences(AppModule module, Context context) {
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideStatsPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
