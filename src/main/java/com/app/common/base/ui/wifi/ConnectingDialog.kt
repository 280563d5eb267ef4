package com.app.common.base.ui.wifi

import android.content.Context
import com.appcore.wifi.kit.ui.connect.LoadingDialog
import com.xy.wifi.wlkey.R

/** The loading dialog with the text "连接中". */
class ConnectingDialog(context: Context) : LoadingDialog(context, R.style.DialogStyle2, "连接中")
