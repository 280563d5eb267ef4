/*
 * Subclasses supply the title, the tip and the result extras. initView starts the counter and the
 * progress animation together and schedules openFinish on a main-thread handler after RUN_MS. Back
 * and destroy both remove that pending runnable, so FinishActivity never opens for a run the user
 * has left.
 */
package com.xy.wifi.wlkey.ui.home

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.view.NumberAnimTextView
import com.zennora.tools.base.ext.click
import com.zennora.tools.base.ext.finishJudge
import com.zennora.tools.base.ext.loadInter
import lib.common.app.core.util.StatusBarHelper
import org.jetbrains.anko.internals.AnkoInternals

/**
 * A feature run in its plainest form (LljcActivity, WljsFirstActivity): the progress bar and the
 * counter go 0 → 100 % over [RUN_MS], then FinishActivity opens with [resultExtras]; back = finishJudge.
 */
abstract class TimedRunActivity : MRBaseActivity() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starting FinishActivity and finishing happen only inside the block passed to loadInter, so
     * the result opens when loadInter runs that block, not directly at RUN_MS.
     */
    private val openFinish = Runnable {
        loadInter {
            AnkoInternals.internalStartActivity(this, FinishActivity::class.java, resultExtras())
            finish()
        }
    }

    abstract val runTitle: String
    abstract val runTip: String
    /**
     * Read only when the run ends, so a subclass may build the extras from its own fields;
     * WljsFirstActivity passes the same percent it put in runTip.
     */
    abstract fun resultExtras(): Array<Pair<String, Any?>>

    override fun getLayoutId() = R.layout.activity_overall

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.init(this, findViewById(R.id.rl_waste))
        findViewById<View>(R.id.rl_waste).click { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = runTitle
        findViewById<TextView>(R.id.tv_tip).text = runTip
        val counter = findViewById<NumberAnimTextView>(R.id.tv_speedup)
        // Must come before setRange, which reads the duration when it builds its animator.
        counter.setDuration(RUN_MS)
        counter.setRange("0", "100")
        counter.postfixString = "%"
        ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.pb_progress), "progress", 0, 100).setDuration(RUN_MS).start()
        // Uses the same RUN_MS as both animations, so the result opens as they reach 100 %.
        handler.postDelayed(openFinish, RUN_MS)
    }

    override fun onBackPressed() {
        // The runnable is removed before finishJudge, so a back press is never followed by
        // FinishActivity opening at the end of the run.
        handler.removeCallbacks(openFinish)
        finishJudge()
    }

    override fun onDestroy() {
        // Covers every other way of leaving, such as the system destroying the screen mid-run.
        handler.removeCallbacks(openFinish)
        super.onDestroy()
    }

    companion object {
        const val RUN_MS = 4000L
    }
}
