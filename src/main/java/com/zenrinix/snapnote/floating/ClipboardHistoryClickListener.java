/*
 * Lets ClipboardHistoryActivity route dialog clicks to one of two static handlers, passing along
 * the activity, the dialog and the which index that DialogInterface reports.
 */
package com.zenrinix.snapnote.floating;

import android.content.DialogInterface;

/**
 * Click listener for the clipboard history dialogs; the variant selects the handler.
 */
public final class ClipboardHistoryClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final ClipboardHistoryActivity activity;

    public ClipboardHistoryClickListener(ClipboardHistoryActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Variant 0 goes to finishOnEmptyClick, and every other value goes to handleDialogClick,
        // so a new variant number lands there without error.
        switch (variant) {
            case 0:
                ClipboardHistoryActivity.finishOnEmptyClick(activity, dialogInterface, which);
                return;
            default:
                ClipboardHistoryActivity.handleDialogClick(activity, dialogInterface, which);
                return;
        }
    }
}
