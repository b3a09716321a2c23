/*
 * MediaPlayer error listener that forwards both error codes to WrappedPlayer.onError and returns
 * its answer; a false answer makes MediaPlayer also report completion.
 */
package xyz.lanreria.audioplayers.player;

import android.media.MediaPlayer;

public final class e implements MediaPlayer.OnErrorListener {
    public final WrappedPlayer a;

    public e(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return this.a.onError(i, i2);
    }
}
