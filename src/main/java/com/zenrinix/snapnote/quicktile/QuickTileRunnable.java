package com.zenrinix.snapnote.quicktile;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import org.apache.tika.parser.AbstractExternalProcessParser;
import org.apache.tika.utils.ProcessUtils;

/**
 * Argument-free task; the variant selects which static method runs.
 */
public final class QuickTileRunnable implements Runnable {
    /**
     * Holds no target, so every case calls a static method.
     */
    public final int variant;

    public QuickTileRunnable(int variant) {
        this.variant = variant;
    }

    @Override
    public final void run() {
        // Only variant 0 runs QuickActionHelper; any other value does nothing.
        switch (variant) {
            case 0:
                QuickActionHelper.sendKeptNotes();
                return;
        }
    }
}
