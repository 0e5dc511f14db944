/*
 * Creates ViewModel instances for Android's ViewModelProvider from a map of providers keyed by
 * class. It looks up the exact class first, falls back to a supertype match, and throws when
 * neither is found.
 */
package com.fenteno.hud.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders ;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Exact key lookup first.
        Provider<ViewModel> viewModelProvider = viewModelProviders.get(modelClass);

        // Fallback: take the first entry whose key is a subtype of the requested class. If
        // ViewModel.class is requested, every key matches, so the map's iteration order decides
        // which one is used.
        if (viewModelProvider == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModelProviders.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    viewModelProvider = entry.getValue();
                    break;
                }
            }
        }

        // With no match, an IllegalArgumentException names the requested class.
        if (viewModelProvider == null) {
        throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        // Any exception from the provider, checked or unchecked, is rethrown wrapped in a
        // RuntimeException.
        try {
            return (T) viewModelProvider.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
