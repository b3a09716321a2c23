/*
 * Kotlin no-argument callback that starts the wrapped player's PlayerWrapper e only when flag n is
 * set and e is not null, does nothing otherwise, and returns Unit.
 */
package xyz.lanreria.audioplayers.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class h implements Function0 {
    public final WrappedPlayer a;

    public h(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WrappedPlayer wrappedPlayer = this.a;
        if (wrappedPlayer.n) {
            PlayerWrapper playerWrapper = wrappedPlayer.e;
            if (playerWrapper != null) {
                playerWrapper.start();
            }
        }
        return Unit.INSTANCE;
    }
}
