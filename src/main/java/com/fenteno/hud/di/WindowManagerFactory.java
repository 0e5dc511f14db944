/*
 * Builds a WindowManager from SystemServiceModule. The static proxy resolves the Context from an
 * injected Provider on every get() and passes it to provideWindowManager(context).
 */
package com.fenteno.hud.di;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WindowManagerFactory implements Factory<WindowManager> {
    private final SystemServiceModule module;

    /**
     * Kept as a Provider; neither the constructor nor create() calls it, so the Context is looked
     * up only when a WindowManager is requested.
     */
    private final Provider<Context> contextProvider;

    public WindowManagerFactory(SystemServiceModule module,
                                Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public WindowManager get() {
        return proxyProvideWindowManager(module, contextProvider);
    }

    public static WindowManagerFactory create(SystemServiceModule module,
                                              Provider<Context> contextProvider) {
        return new WindowManagerFactory(module, contextProvider);
    }

    public static WindowManager proxyProvideWindowManager(SystemServiceModule instance,
                                                          Provider<Context> contextProvider) {
        // The Context is fetched once per call here, before the module is asked.
        return provideWindowManager(instance, contextProvider.get());
    }

    public static WindowManager provideWindowManager(SystemServiceModule module, Context context) {
        // A null WindowManager from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideWindowManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
