package com.zenrinix.snapnote.floating

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.zenrinix.snapnote.R

/** Lists the bubble's recent clips over whatever is on screen; picking one clips it again. The dialog closes itself. */
class ClipboardHistoryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entries = ArrayList(FloatingClipService.history)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.clipboard_history_title)
        if (entries.isEmpty()) {
            dialog.setMessage(R.string.clipboard_history_empty)
                .setPositiveButton(android.R.string.ok, ClipboardHistoryClickListener(this, 0))
                .setOnCancelListener(ClipboardHistoryCancelListener(this, 0))
        } else {
            dialog.setItems(entries.map { it.text }.toTypedArray(), ClipboardListClickListener(this, entries))
                .setNegativeButton(android.R.string.cancel, ClipboardHistoryClickListener(this, 1))
                .setOnCancelListener(ClipboardHistoryCancelListener(this, 1))
        }
        dialog.show()
    }

    companion object {
        @JvmStatic fun finishOnEmptyClick(activity: ClipboardHistoryActivity, dialog: DialogInterface, which: Int) = activity.finish()

        @JvmStatic fun handleDialogClick(activity: ClipboardHistoryActivity, dialog: DialogInterface, which: Int) = activity.finish()

        @JvmStatic fun finishOnEmptyCancel(activity: ClipboardHistoryActivity, dialog: DialogInterface) = activity.finish()

        @JvmStatic fun handleDialogCancel(activity: ClipboardHistoryActivity, dialog: DialogInterface) = activity.finish()

        /** Hands the picked clip to the bubble's service, which sends it to the app again. */
        @JvmStatic fun selectHistoryEntry(entries: List<*>, activity: ClipboardHistoryActivity, dialog: DialogInterface, which: Int) {
            val entry = entries[which] as FloatingClipService.Companion.ClipEntry
            activity.startService(Intent(activity, FloatingClipService::class.java)
                .setAction(FloatingClipService.ACTION_CLIP_TEXT).putExtra(FloatingClipService.EXTRA_TEXT, entry.text))
            activity.finish()
        }
    }
}
