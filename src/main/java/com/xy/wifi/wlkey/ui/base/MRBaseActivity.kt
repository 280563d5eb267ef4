package com.xy.wifi.wlkey.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the screen's layout, then runs the hooks the screens override, in this order:
 * initView(savedInstanceState), initView(), initData(savedInstanceState), initData(), setupTabListeners().
 */
abstract class MRBaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initView()
        initData(savedInstanceState)
        initData()
        setupTabListeners()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun setupTabListeners() {}
}
