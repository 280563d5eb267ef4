package com.appcore.wifi.kit.ui.connect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.xy.wifi.wlkey.R

/** A spinner with a text (tvLoading); callers may change the text once it is shown. */
open class LoadingDialog @JvmOverloads constructor(
    context: Context,
    theme: Int = R.style.DialogStyle2,
    private val text: String = "加载中",
) : Dialog(context, theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        findViewById<TextView>(R.id.tvLoading).text = text
    }
}
