package com.netease.goldenegg

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import app.api.LoginState
import app.calendar2.CrashHandler
import app.calendar2.Logger
import app.calendar2.ProcessNameHelper
import app.di.subcomponent.ActivityTracker
import app.game.GameSdkManager
import com.netease.goldenegg.game.baoqu.BaoquGameManager
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import d.i.ads.AdManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * The application: builds the Dagger graph and starts the SDKs, in the main process only.
 */
class GoldenEggApp : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate() {
        super.onCreate()
        myApplication = this
        // The game and push SDKs run extra processes, which must not start the app again.
        if (!ProcessNameHelper.isMainProcess(this)) return
        Logger.enableLogging(isApkDebuggable())
        CrashHandler.getInstance().init(this)
        ActivityTracker.init(this)
        GameSdkManager.getInstance().init(this)
        BaoquGameManager.getInstance().initCmGameSdk(this)
        AdManager.init2(this)
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", LoginState.environment, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
        // The push device token goes to the server with every login (umeng_context).
        LoginState.platform = PushAgent.getInstance(this).registrationId
    }

    companion object {
        private lateinit var myApplication: GoldenEggApp

        val currentActivity: Activity?
            get() = ActivityTracker.topActivity

        fun topActivity(): Activity? = ActivityTracker.topActivity

        @JvmStatic
        fun getMyApplication(): GoldenEggApp = myApplication

        @JvmStatic
        fun isApkDebuggable(): Boolean =
            myApplication.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
