// Stand-in for the wakelock Flutter plugin's WakelockPlusApi: only the members this project calls.
package unnamed;

public class WakelockPlusApi {
    public static final class Companion {
        // Read as WakelockPlusApi.Companion.a in unnamed/WakelockCodecSupplier.java.
        public static final Companion a = new Companion();
    }
}
