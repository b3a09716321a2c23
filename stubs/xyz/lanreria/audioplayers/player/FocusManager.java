// Stand-in for the audioplayers Flutter plugin's FocusManager: only the members this project calls
// (from xyz/lanreria/audioplayers/player/a.java).
package xyz.lanreria.audioplayers.player;

public class FocusManager {
    // Receives the audio focus change code unchanged.
    public void handleFocusResult(int result) {
    }
}
