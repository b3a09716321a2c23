package com.zenrinix.snapnote

import android.app.ApplicationExitInfo

internal object ExitDiagnosticPolicy {
  fun shouldInclude(reason: Int, timestamp: Long, now: Long): Boolean {
    // Accepts REASON_CRASH through REASON_ANR, which includes native crashes.
    if (reason !in ApplicationExitInfo.REASON_CRASH..ApplicationExitInfo.REASON_ANR) return false
    if (timestamp <= 0L || timestamp > now) return false
    // Seven days: 7*24*60*60*1000 = 604,800,000 ms.
    return now - timestamp <= 7L * 24L * 60L * 60L * 1000L
  }
}
