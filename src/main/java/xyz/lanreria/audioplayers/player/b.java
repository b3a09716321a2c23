/*
 * MediaPlayer prepared listener that hands each event to the stored WrappedPlayer's onPrepared,
 * dropping the MediaPlayer argument.
 */
package xyz.lanreria.audioplayers.player;

import android.media.MediaPlayer;

public final class b implements MediaPlayer.OnPreparedListener {
    public final WrappedPlayer a;

    public b(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.a.onPrepared();
    }
}
