/*
 * A base fragment that mirrors the base activity. It injects in onAttach, offers a main-thread
 * coroutine scope that is cancelled on detach, and gives subclasses a toaster. It scales density
 * to a 360 dp design width in onCreate. It also lets back presses travel down through nested child
 * fragments before the activity handles them.
 */
package com.netease.goldenegg.base

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.calendar2.ImageLoader
import app.di.provider.ToastPresenter
import app.di.provider.Toaster
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import me.jessyan.autosize.AutoSizeCompat

open class BaseFragment : Fragment(), HasAndroidInjector {
    @Inject
    lateinit var mAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mImageLoader: ImageLoader

    private val job: Job = Job()
    protected val scope = CoroutineScope(Dispatchers.Main + job)

    private lateinit var mToaster: Toaster

    fun toast(msg: String, time: Int = Toast.LENGTH_LONG) {
        mToaster.show(msg, time)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and takes its injector from the enclosing fragment
        // or activity that implements HasAndroidInjector.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mImageLoader.setFragment(this)
        mToaster = ToastPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The density is recalculated with a 360 dp design width, based on screen width because
        // the last argument is true.
        AutoSizeCompat.autoConvertDensity(resources, 360f, true)
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling on detach ends coroutines in the scope once the fragment leaves its activity.
        // After that the job stays cancelled.
        job.cancel()
    }

    /**
     * 处理该page返回键，如果child fragment需要优先处理返回键，child fragment上需要复写该方法
     *
     * @return 是否处理了返回键
     */
    open fun consumeBackPressInChildren(): Boolean {
        // A fragment that is not added cannot use its child fragment manager, so it reports the
        // press as not consumed.
        if (!isAdded) return false
        // The search is depth-first, and the first descendant that returns true stops it. Since
        // the default returns false at every leaf, only overriding fragments ever consume the
        // press.
        for (child in childFragmentManager.fragments.filterIsInstance<BaseFragment>()) {
            // 子gragment要优先处理返回
            if (child.consumeBackPressInChildren()) return true
        }
        return false // 当前fragment无需处理
    }

    override fun androidInjector(): AndroidInjector<Any> = mAndroidInjector
}
