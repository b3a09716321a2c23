// Stand-in for the Flutter engine's FlutterEngineCache: engines kept by id for other components.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter's cache also offers contains and clear, which are absent here.
 */
public final class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public synchronized FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine == null) engines.remove(engineId); else engines.put(engineId, engine);
    }

    public synchronized void remove(String engineId) {
        engines.remove(engineId);
    }
}
