package app.di.subcomponent;

import androidx.lifecycle.ViewModel;

import com.netease.goldenegg.di.GoldenEggViewModelFactory;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GoldenEggViewModelFactory from the map binding of ViewModel classes to their providers.
 */
public final class GoldenEggViewModelFactoryProviderFactory implements Factory<GoldenEggViewModelFactory> {
    /**
     * The map values are providers, so building the map alone creates no ViewModel.
     */
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

    public GoldenEggViewModelFactoryProviderFactory(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public GoldenEggViewModelFactory get() {
        // Each get() reads the map provider again and wraps the result in a new factory.
        return newInstance(viewModelProviders.get());
    }

    public static GoldenEggViewModelFactoryProviderFactory create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        return new GoldenEggViewModelFactoryProviderFactory(viewModelProviders);
    }

    public static GoldenEggViewModelFactory newInstance(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        return new GoldenEggViewModelFactory(viewModelProviders);
    }
}
