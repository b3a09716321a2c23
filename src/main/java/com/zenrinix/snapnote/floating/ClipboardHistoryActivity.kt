package com.zenrinix.snapnote.floating

import android.app.Activity
import android.content.DialogInterface

class ClipboardHistoryActivity : Activity() {

    companion object {
        @JvmStatic fun finishOnEmptyClick(activity: ClipboardHistoryActivity, dialog: DialogInterface, which: Int): Unit = TODO("issue 7")
        @JvmStatic fun handleDialogClick(activity: ClipboardHistoryActivity, dialog: DialogInterface, which: Int): Unit = TODO("issue 7")
        @JvmStatic fun finishOnEmptyCancel(activity: ClipboardHistoryActivity, dialog: DialogInterface): Unit = TODO("issue 7")
        @JvmStatic fun handleDialogCancel(activity: ClipboardHistoryActivity, dialog: DialogInterface): Unit = TODO("issue 7")
        @JvmStatic fun selectHistoryEntry(entries: List<*>, activity: ClipboardHistoryActivity, dialog: DialogInterface, which: Int): Unit = TODO("issue 7")
    }
}
