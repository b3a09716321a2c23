// Stand-in for the audioplayers Flutter plugin's LegacyFocusManager: only the members this project calls
// (from xyz/lanreria/audioplayers/player/a.java).
package xyz.lanreria.audioplayers.player;

public class LegacyFocusManager extends FocusManager {
    // Read (value unused) by a.java.
    public static int f;
}
