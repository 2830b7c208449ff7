/*
 * A base activity that sets up Dagger injection, a main-thread coroutine scope, a reusable loading
 * dialog, a toaster and an optional red-packet overlay for its subclasses. onCreate injects the
 * fields first, so everything after it can use them. The overlay appears only when a subclass
 * overrides shouldShowRedPacket: it is added on the first resume, and its game is reset on each
 * later resume. A back press goes first to the fragments, starting with the last one added. Next
 * it goes to the interceptBackPress hook, and only then to the default handling.
 */
package com.netease.goldenegg.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.calendar2.ImageLoader
import app.calendar2.onApplyWindowInsets
import app.di.provider.ToastPresenter
import app.di.provider.Toaster
import com.netease.goldenegg.common.CommonLoadingDialog
import com.netease.goldenegg.ui.redpacket.RedPacketContainer
import com.umeng.message.PushAgent
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var mAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mImageLoader: ImageLoader

    /**
     * The scope runs on the main thread and hangs off this job, and onDestroy cancels the job, so
     * pending delayed blocks and other coroutines stop with the activity.
     */
    private val job: Job = Job()
    protected val scope = CoroutineScope(Dispatchers.Main + job)
    private var loadingDialog: CommonLoadingDialog? = null
    private lateinit var mToaster: Toaster
    private var redPacketContainer: RedPacketContainer? = null

    /**
     * A delay of zero or less runs the block at once on the caller's thread. A delay of 500
     * launches a coroutine that runs the block after 500 ms, unless the activity is destroyed
     * first.
     */
    fun runAfterDelay(milliseconds: Long, block: () -> Unit) {
        if (milliseconds <= 0) {
            block.invoke()
        } else {
            scope.launch {
                delay(milliseconds)
                block.invoke()
            }
        }
    }

    /**
     * The dialog is built on the first call and reused after that. Each call replaces its text,
     * which defaults to an empty string.
     */
    fun showLoadingDialog(text: String = "") {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }

        loadingDialog?.setLoadingText(text)
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * mToaster is lateinit and set in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    protected fun toast(msg: String, time: Int = Toast.LENGTH_LONG) {
        mToaster.show(msg, time)
    }

    override fun androidInjector(): AndroidInjector<Any> = mAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate. Fragments restored during super.onCreate
        // attach right away and ask this activity for its injector, which has to be set by then.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        mImageLoader.setActivity(this)
        mToaster = ToastPresenter()
        PushAgent.getInstance(applicationContext).onAppStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (shouldShowRedPacket()) {
            if (redPacketContainer == null) {
                addRedPacketContainer()
            } else {
                // The container already exists, so it is reused and its game is reset rather than
                // adding a second overlay.
                redPacketContainer?.resetGame()
            }
        }
    }

    private fun addRedPacketContainer() {
        redPacketContainer = RedPacketContainer(this)
        redPacketContainer?.setupPage(isRedPacketTransparent())
        // The overlay fills the whole content view and is added last, so it sits above the layout.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        (findViewById<ViewGroup>(android.R.id.content)).addView(redPacketContainer, params)
        // The bottom margin is written into the same params object given to addView, taking its
        // value from the window's bottom system inset.
        if (hasInsetsPadding()) {
            window.decorView.onApplyWindowInsets {
                params.bottomMargin = it.systemWindowInsetBottom
            }
        }
        redPacketContainer?.setRedPacketClickListener(View.OnClickListener { onRedPacketClick() })
    }

    protected fun showRedPacketContainer() {
        redPacketContainer?.visibility = View.VISIBLE
    }

    protected fun hideRedPacketContainer() {
        redPacketContainer?.visibility = View.GONE
    }

    /**
     * All hooks are off by default, so a subclass gets no overlay and no back interception unless
     * it overrides them.
     */
    protected open fun shouldShowRedPacket() = false
    protected open fun hasInsetsPadding() = false
    protected open fun isRedPacketTransparent() = false
    protected open fun onRedPacketClick() {}

    protected open fun interceptBackPress() = false
    override fun onBackPressed() {
        // 查看是否有子fragments需要优先处理
        supportFragmentManager.fragments.run {
            // The loop walks from the last fragment to the first and stops at the first one that
            // reports it consumed the press.
            for (i in this.size - 1 downTo 0) {
                val currentFragment = supportFragmentManager.fragments[i]
                if (currentFragment is BaseFragment && currentFragment.consumeBackPressInChildren()) {
                    return
                }
            }
        }

        if (interceptBackPress()) {
            return
        }
        // Any exception thrown by the default back handling is printed instead of propagating.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
