package com.app.common.base.ui.wifi.core

typealias StyledDialog = com.appcore.wifi.kit.ui.connect.LoadingDialog
