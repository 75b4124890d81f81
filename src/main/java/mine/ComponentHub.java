/*
 * Holds one shared instance with a list that register appends to; the static getter for the module
 * component returns null.
 */
package mine;

import java.util.ArrayList;
import java.util.List;

import component.AppComponent;

/**
 * The user ("mine") module's components.
 */
public final class ComponentHub {

    private static final ComponentHub INSTANCE = new ComponentHub();

    /**
     * Kept in registration order; adding the same component twice stores it twice.
     */
    private final List<AppComponent> components = new ArrayList<>();

    private ComponentHub() {
    }

    public static ComponentHub getInstance() {
        return INSTANCE;
    }

    /** The user module's component; this build carries none. */
    public static AppComponent getMineComponent() {
        return null;
    }

    public void register(AppComponent component) {
        components.add(component);
    }
}
