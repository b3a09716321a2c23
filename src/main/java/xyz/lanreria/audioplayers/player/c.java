/*
 * MediaPlayer completion listener that passes each completion to the WrappedPlayer given at
 * construction, ignoring which MediaPlayer finished.
 */
package xyz.lanreria.audioplayers.player;

import android.media.MediaPlayer;

public final class c implements MediaPlayer.OnCompletionListener {
    public final WrappedPlayer a;

    public c(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.a.onCompletion();
    }
}
