package com.app.common.base.ui.wifi

/** An EventBus message named by its key. */
class MessageEvent(val key: String)
