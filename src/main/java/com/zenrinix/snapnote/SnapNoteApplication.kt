package com.zenrinix.snapnote

import android.app.Application
import androidx.work.Configuration

/**
 * Glance runs each widget session as WorkManager work; WorkManager takes its configuration from here
 * when first used.
 */
class SnapNoteApplication : Application(), Configuration.Provider {
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
