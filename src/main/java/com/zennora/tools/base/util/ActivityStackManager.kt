/*
 * A single instance, once registered as lifecycle callbacks, keeps activities in creation order.
 * Each one is added on create and removed on destroy, and the other callbacks do nothing.
 * getActivity returns the newest matching live instance.
 */
package com.zennora.tools.base.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the live activities through the application's lifecycle callbacks. */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val activities = mutableListOf<Activity>()

    /**
     * Compares javaClass exactly, so a subclass of cls is not matched; returns null when nothing
     * matches.
     */
    fun getActivity(cls: Class<*>): Activity? = activities.lastOrNull { it.javaClass == cls }

    /** Finishes every tracked activity: the app exits. */
    fun finishAll() {
        // Loops over a copy, so the loop is not disturbed if the list changes while it runs.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
