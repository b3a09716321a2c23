/*
 * Lets ClipboardHistoryActivity route dialog cancel events to one of two static handlers, passing
 * along the activity and the cancelled dialog.
 */
package com.zenrinix.snapnote.floating;

import android.content.DialogInterface;

/**
 * Cancel listener for the clipboard history dialogs; the variant selects the handler.
 */
public final class ClipboardHistoryCancelListener implements DialogInterface.OnCancelListener {
    public final int variant;
    public final ClipboardHistoryActivity activity;

    public ClipboardHistoryCancelListener(ClipboardHistoryActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Variant 0 goes to finishOnEmptyCancel, and every other value, not only 1, goes to
        // handleDialogCancel. A new variant number therefore lands on the general handler without
        // error.
        switch (variant) {
            case 0:
                ClipboardHistoryActivity.finishOnEmptyCancel(activity, dialogInterface);
                return;
            default:
                ClipboardHistoryActivity.handleDialogCancel(activity, dialogInterface);
                return;
        }
    }
}
