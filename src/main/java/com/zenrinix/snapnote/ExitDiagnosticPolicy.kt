/*
 * Accepts only crash, native-crash or ANR exits timestamped within the last week and not in the
 * future.
 */
package com.zenrinix.snapnote

import android.app.ApplicationExitInfo
import android.text.format.DateUtils

internal object ExitDiagnosticPolicy {
  fun shouldInclude(reason: Int, timestamp: Long, now: Long): Boolean {
    if (reason !in ApplicationExitInfo.REASON_CRASH..ApplicationExitInfo.REASON_ANR) return false
    if (timestamp <= 0L || timestamp > now) return false
    // For example, an exit eight days old is excluded.
    return now - timestamp <= DateUtils.WEEK_IN_MILLIS
  }
}
