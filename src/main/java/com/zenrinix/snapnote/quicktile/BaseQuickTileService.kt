package com.zenrinix.snapnote.quicktile

import android.service.quicksettings.TileService
import app.functions.SwitchFunction0

abstract class BaseQuickTileService : TileService() {

    companion object {
        @JvmStatic fun openSnapNoteQuickNote(service: BaseQuickTileService): Unit = TODO("issue 8")
        @JvmStatic fun runSwitchFunction(function: SwitchFunction0): Unit = TODO("issue 8")
    }
}
