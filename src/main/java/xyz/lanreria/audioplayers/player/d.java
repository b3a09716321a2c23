/*
 * MediaPlayer seek-complete listener that calls the stored WrappedPlayer's onSeekComplete when a
 * seek finishes, without passing on the MediaPlayer.
 */
package xyz.lanreria.audioplayers.player;

import android.media.MediaPlayer;

public final class d implements MediaPlayer.OnSeekCompleteListener {
    public final WrappedPlayer a;

    public d(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        this.a.onSeekComplete();
    }
}
