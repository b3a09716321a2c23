// Stand-in for the wakelock Flutter plugin's WakelockPlusMessagesPigeonCodec: only the members this project
// calls (the no-argument constructor used by unnamed/WakelockCodecSupplier.java).
package unnamed;

public class WakelockPlusMessagesPigeonCodec {
}
