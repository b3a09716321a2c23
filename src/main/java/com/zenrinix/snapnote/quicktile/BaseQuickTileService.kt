package com.zenrinix.snapnote.quicktile

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService
import app.functions.SwitchFunction0
import ui.UiTask

/** A Quick Settings tile that opens [target] over whatever is on screen, after unlocking when locked. */
abstract class BaseQuickTileService : TileService() {
    protected abstract val target: Class<out Activity>

    override fun onClick() {
        super.onClick()
        val open = UiTask(SwitchFunction0(this, 7), 11)
        if (isLocked) unlockAndRun(open) else open.run()
    }

    companion object {
        @JvmStatic fun openTarget(service: BaseQuickTileService): Any {
            val intent = Intent(service, service.target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                service.startActivityAndCollapse(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE))
            } else {
                @Suppress("DEPRECATION")
                service.startActivityAndCollapse(intent)
            }
            return Unit
        }

        @JvmStatic fun runSwitchFunction(function: SwitchFunction0) {
            function.invoke()
        }
    }
}

/** The "quick note" tile. */
class QuickNoteTileService : BaseQuickTileService() {
    override val target = TileQuickNoteActivity::class.java
}

/** The "clip" tile. */
class ClipTileService : BaseQuickTileService() {
    override val target = TileLaunchActivity::class.java
}
