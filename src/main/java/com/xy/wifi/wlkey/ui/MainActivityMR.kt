/*
 * Hosts two tab pages in one container and switches between them by hiding and showing fragments,
 * not replacing them. A tab click resets both tab buttons, hides every created fragment, adds the
 * chosen one on first use or shows it again, then marks that tab and commits. On start, initData
 * takes back fragments the fragment manager restored, so a recreated activity adds no duplicates.
 * The back key finishes only on a second press within two seconds.
 */
package com.xy.wifi.wlkey.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.ui.connect.NewWiFiFragmentDS
import com.xy.wifi.wlkey.ui.tools.ToolsFragment

import com.zennora.tools.base.ext.loadInter
import com.zennora.tools.base.util.SPUtils

class MainActivityMR : MRBaseActivity() {

    private val handler = Handler()

    /**
     * Stays null until first opened or restored; kept so later clicks show this instance instead
     * of adding another.
     */
    var homeFragment: NewWiFiFragmentDS? = null
    var toolsFragment: ToolsFragment? = null


    override fun getLayoutId(): Int {
        return 2131492898
    }

    /**
     * 设置选中等tab的监听者
     */
    override fun setupTabListeners() {
        // Stores false under this key each time the listeners are set up.
        SPUtils.put("isFirstInstallApp", false)
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            loadInter()
            resetTabs()
            val transaction = supportFragmentManager.beginTransaction()
            // Hiding both before add or show leaves only the chosen page visible in the shared
            // container.
            hideFragments(transaction)
            if (homeFragment == null) {
                homeFragment = NewWiFiFragmentDS()
                // The tag lets initData and onActivityResult find this fragment again.
                transaction.add(R.id.container, homeFragment!!, "homeFragment")

            } else {
                transaction.show(homeFragment!!)
            }
            findViewById<ImageView>(R.id.iv_one).setImageResource(2131558669)
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099698))

            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            loadInter()
            resetTabs()
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            if (toolsFragment == null) {
                toolsFragment = ToolsFragment()
                // Added without a tag, so initData finds it by type instead.
                transaction.add(R.id.container, toolsFragment!!)
            } else {
                transaction.show(toolsFragment!!)
            }
            findViewById<ImageView>(R.id.iv_two).setImageResource(2131558679)
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131099698))
            transaction.commit()
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        // A recreated activity takes back the fragments that the fragment manager restored.
        homeFragment = supportFragmentManager.findFragmentByTag("homeFragment") as NewWiFiFragmentDS?
        toolsFragment = supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().firstOrNull()
        // Without a restored home page the home tab is built and marked; otherwise the mark
        // follows whichever page is visible.
        if (homeFragment == null) {
            this.showHomeFragment()
        } else if (toolsFragment?.isHidden == false) {
            findViewById<ImageView>(R.id.iv_two).setImageResource(2131558679)
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131099698))
        } else {
            findViewById<ImageView>(R.id.iv_one).setImageResource(2131558669)
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099698))
        }
    }

    private var lastBackPressTime: Long = 0
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: the first press compares against 0 and shows the hint; another press 1500 ms
        // later finishes, 2500 ms later only hints again.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to the tagged home fragment; nothing happens if it was never added.
        supportFragmentManager.findFragmentByTag("homeFragment")?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Used only when no home fragment exists, so nothing needs hiding or resetting.
     */
    private fun showHomeFragment() {
        homeFragment = NewWiFiFragmentDS()
        findViewById<ImageView>(R.id.iv_one).setImageResource(2131558669)
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099698))
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.container,
            homeFragment!!,
            "homeFragment"
        ).commit()
    }

    private fun hideFragments(transaction: androidx.fragment.app.FragmentTransaction) {
        homeFragment?.let { transaction.hide(homeFragment!!) }
        toolsFragment?.let { transaction.hide(toolsFragment!!) }
    }

    /**
     * Gives both tabs the same icon and color set; the click handler then overrides the chosen
     * tab.
     */
    private fun resetTabs() {
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131099776))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131099776))
        findViewById<ImageView>(R.id.iv_one).setImageResource(2131558668)
        findViewById<ImageView>(R.id.iv_two).setImageResource(2131558678)
    }


}
