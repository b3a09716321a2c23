/*
 * MediaPlayer buffering listener that passes each buffering percentage, from 0 to 100, to the
 * stored WrappedPlayer's onBuffering, ignoring the MediaPlayer argument.
 */
package xyz.lanreria.audioplayers.player;

import android.media.MediaPlayer;

public final class f implements MediaPlayer.OnBufferingUpdateListener {
    public final WrappedPlayer a;

    public f(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        this.a.onBuffering(i);
    }
}
