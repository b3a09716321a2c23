// Stand-in for the audioplayers Flutter plugin's WrappedPlayer: only the members this project calls
// (from xyz/lanreria/audioplayers/player/b, c, d, e, f, h and i.java).
package xyz.lanreria.audioplayers.player;

public class WrappedPlayer {
    // The underlying player, null when none exists (h.java, i.java).
    public PlayerWrapper e;

    // Flag read by h.java: playback starts only while it is set.
    public boolean n;

    /**
     * Empty in this stub, unlike the plugin's WrappedPlayer, which marks the player prepared and
     * reports its duration.
     */
    public void onPrepared() {
    }

    public void onCompletion() {
    }

    public void onSeekComplete() {
    }

    // The result is returned to MediaPlayer.OnErrorListener (e.java); false means not handled.
    public boolean onError(int what, int extra) {
        return false;
    }

    // Buffered percentage, 0 to 100 (f.java).
    public void onBuffering(int percent) {
    }

    // The wrapper's own pause (i.java): pauses the underlying player when there is one.
    public void pause() {
        if (e != null) {
            e.pause();
        }
    }
}
