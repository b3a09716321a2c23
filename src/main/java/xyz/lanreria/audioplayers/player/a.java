/*
 * Audio focus listener that forwards each focus change to handleFocusResult, first casting the
 * stored FocusManager to LegacyFocusManager for kind 0 or to ModernFocusManager for any other
 * kind.
 */
package xyz.lanreria.audioplayers.player;

import android.media.AudioManager;

public final class a implements AudioManager.OnAudioFocusChangeListener {
    public final int a;
    public final FocusManager b;

    public a(FocusManager focusManager, int kind) {
        this.a = kind;
        this.b = focusManager;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        int kind = this.a;
        FocusManager focusManager = this.b;
        switch (kind) {
            case 0: {
                // A manager of the other concrete type fails here with ClassCastException, so the
                // kind must match the manager passed to the constructor.
                FocusManager manager = (LegacyFocusManager) focusManager;
                int legacyValue = LegacyFocusManager.f;
                manager.handleFocusResult(focusChange);
                return;
            }
            default: {
                FocusManager manager = (ModernFocusManager) focusManager;
                int modernValue = ModernFocusManager.f;
                manager.handleFocusResult(focusChange);
                return;
            }
        }
    }
}
