/*
 * An app component whose onAppCreate hook sends one mine_app_create event through StatsReporter,
 * so each call to it counts one start.
 */
package lifecycle;

import android.app.Application;

import com.game.app.deliver.StatsReporter;

import component.AppComponent;

/**
 * The user module's part in the app's life: it counts the app's starts.
 */
public class AppLifeComponent implements AppComponent {

    @Override
    public void onAppCreate(Application application, Object extra) {
        StatsReporter.track("mine_app_create");
    }
}
