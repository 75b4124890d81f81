/*
 * Offers a single static accessor that always returns null; the private constructor stops
 * instantiation.
 */
package gdt;

import component.AppComponent;

/**
 * The GDT user-action component; this build carries none.
 */
public final class Analytics {

    private Analytics() {
    }

    public static AppComponent getGdtComponent() {
        return null;
    }
}
