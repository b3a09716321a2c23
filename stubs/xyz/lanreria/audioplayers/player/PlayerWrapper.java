// Stand-in for the audioplayers Flutter plugin's PlayerWrapper: only the members this project calls
// (from xyz/lanreria/audioplayers/player/h.java and i.java).
package xyz.lanreria.audioplayers.player;

public interface PlayerWrapper {
    void start();

    void pause();
}
