/*
 * STAND-IN for the TopOn ad SDK: its checks of scenario ids.
 */
package util;

public final class ScenarioUtils {

    private ScenarioUtils() {
    }

    public static boolean isValid(String scenario) {
        return Utils.isValid(scenario);
    }
}
