package component;

import android.app.Application;

/**
 * An app-level module, created with the application and found by name through {@link ServiceLocator}.
 */
public interface AppComponent {

    void onAppCreate(Application application, Object extra);
}
