package com.zenrinix.snapnote.floating;

import android.content.DialogInterface;

import java.util.List;

/**
 * Passes the entries list and the clicked position which to selectHistoryEntry. The constructor stores
 * the list reference without copying it, so later changes to the list are visible here.
 */
public final class ClipboardListClickListener implements DialogInterface.OnClickListener {
    public final List entries;
    public final ClipboardHistoryActivity activity;

    public ClipboardListClickListener(ClipboardHistoryActivity activity, List entries) {
        this.entries = entries;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ClipboardHistoryActivity.selectHistoryEntry(entries, activity, dialogInterface, which);
    }
}
