/*
 * Builds LoginViewModel objects from a Context provider and a GoldenEggService provider; neither
 * is read until get(), which forwards one value from each to newInstance() for construction.
 */
package app.viewmodel.login;

import android.content.Context;

import app.api.GoldenEggService;
import com.netease.goldenegg.ui.login.LoginViewModel;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {
    public final Provider<Context> contextProvider;
    public final Provider<GoldenEggService> apiServiceProvider;

    public LoginViewModelFactory(
            Provider<Context> contextProvider,
            Provider<GoldenEggService> apiServiceProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LoginViewModel get() {
        // Context is obtained first, then GoldenEggService, matching argument order; a null
        // provider stored by the constructor or create() surfaces here as a NullPointerException,
        // not when the factory is built.
        return newInstance(contextProvider.get(), apiServiceProvider.get());
    }

    public static LoginViewModelFactory create(
            Provider<Context> contextProvider,
            Provider<GoldenEggService> apiServiceProvider) {
        return new LoginViewModelFactory(contextProvider, apiServiceProvider);
    }

    public static LoginViewModel newInstance(Context context,
                                                   GoldenEggService apiService) {
        return new LoginViewModel(context, apiService);
    }
}
