/*
 * A base IntentService that gets Dagger injection and acts as its own ViewModelStoreOwner.
 * ViewModels built with the injected factory can then be scoped to the service and are cleared in
 * onDestroy.
 */
package com.netease.goldenegg.base

import android.app.IntentService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

abstract class BaseIntentService protected constructor() : IntentService(null), HasAndroidInjector, ViewModelStoreOwner {
    @Inject
    lateinit var mAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var myViewModelStore: ViewModelStore

    override fun androidInjector(): AndroidInjector<Any> = mAndroidInjector

    override fun onCreate() {
        super.onCreate()
        // The store is created before injection. getViewModelStore called before onCreate throws,
        // because the field is lateinit.
        myViewModelStore = ViewModelStore()
        AndroidInjection.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the store calls onCleared on every ViewModel it holds.
        myViewModelStore.clear()
    }

    override fun getViewModelStore(): ViewModelStore {
        return myViewModelStore
    }
}
