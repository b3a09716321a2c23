package com.zenrinix.snapnote.quicktile

import io.flutter.plugin.common.MethodChannel

object QuickActionHelper {
    @JvmStatic fun requestFromChannel(channel: MethodChannel, callback: Function1<Any?, Any?>): Unit = TODO("issue 8")
    @JvmStatic fun runPendingAction(): Unit = TODO("issue 8")
}
