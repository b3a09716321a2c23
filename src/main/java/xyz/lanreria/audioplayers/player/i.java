/*
 * Kotlin callback taking a Boolean: true pauses only the underlying PlayerWrapper e, if it is
 * present, while false calls pause on the WrappedPlayer itself.
 */
package xyz.lanreria.audioplayers.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class i implements Function1 {
    public final WrappedPlayer a;

    public i(WrappedPlayer wrappedPlayer) {
        this.a = wrappedPlayer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing means a null argument throws NullPointerException here.
        boolean booleanValue = (Boolean) obj;
        WrappedPlayer wrappedPlayer = this.a;
        if (booleanValue) {
            PlayerWrapper playerWrapper = wrappedPlayer.e;
            if (playerWrapper != null) {
                playerWrapper.pause();
            }
        } else {
            wrappedPlayer.pause();
        }
        return Unit.INSTANCE;
    }
}
