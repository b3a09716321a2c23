// Stand-in for the audioplayers Flutter plugin's ModernFocusManager: only the members this project calls
// (from xyz/lanreria/audioplayers/player/a.java).
package xyz.lanreria.audioplayers.player;

public class ModernFocusManager extends FocusManager {
    // Read (value unused) by a.java.
    public static int f;
}
