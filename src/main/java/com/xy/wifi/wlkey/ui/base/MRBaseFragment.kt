/*
 * Subclasses give only a layout id. onCreateView inflates it without attaching it, and the hooks
 * run once the view exists, so initView can look up views on the fragment's view.
 */
package com.xy.wifi.wlkey.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Inflates getLayoutId(), then runs initView(), initData() and setup(); onStartSafe() runs from onStart. */
abstract class MRBaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        setup()
    }

    override fun onStart() {
        super.onStart()
        onStartSafe()
    }

    open fun initView() {}

    open fun initData() {}

    open fun setup() {}

    open fun onStartSafe() {}
}
