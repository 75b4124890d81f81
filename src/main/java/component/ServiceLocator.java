package component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the app's components by name (for example "component.bobo.download").
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<String, AppComponent> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void register(String name, AppComponent component) {
        services.put(name, component);
    }

    public Object getService(String name) {
        return services.get(name);
    }

    public void unregisterAll() {
        services.clear();
    }
}
