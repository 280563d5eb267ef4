package com.appcore.wifi.kit.ui.connect.core

typealias WifiState = com.app.common.base.ui.wifi.core.WifiState
