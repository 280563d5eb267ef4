/*
 * Stores itself as a static context and starts Koin with the feedback modules unless a Koin
 * context already exists. It then registers the activity stack tracker and starts Umeng only if
 * AgreementStore reports agreement.
 */
package com.xy.wifi.wlkey.app

import android.app.Application
import android.content.Context
import app.feedback.module.di.definition.Options
import com.umeng.analytics.MobclickAgent
import com.zennora.tools.base.util.ActivityStackManager
import common.module.lib.core.config.AgreementStore
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

class MRAthoughtApplication : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first; reading context before this throws UninitializedPropertyAccessException.
        context = this
        if (GlobalContext.getOrNull() == null) {
            startKoin { modules(Options.feedbackModules) }
        }
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        if (AgreementStore.isAgreed()) initSdk()
    }

    /** Starts the SDKs; called only once the user has agreed to the privacy terms. */
    fun initSdk() {
        MobclickAgent.init(this)
    }
}
