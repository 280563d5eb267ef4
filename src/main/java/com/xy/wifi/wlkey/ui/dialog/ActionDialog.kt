package com.xy.wifi.wlkey.ui.dialog

object ActionDialog {
    /** A home-tab action run on a tap. */
    interface OnActionListener {
        fun onAction()
    }
}
