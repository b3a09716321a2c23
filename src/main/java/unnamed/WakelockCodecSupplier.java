/*
 * Kotlin no-argument function that builds a new WakelockPlusMessagesPigeonCodec on each
 * invocation, so callers never share one instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class WakelockCodecSupplier implements Function0 {

    public WakelockCodecSupplier() {
    }

    @Override
    public final Object invoke() {
        WakelockPlusApi.Companion companion = WakelockPlusApi.Companion.a;
        return new WakelockPlusMessagesPigeonCodec();
    }
}
