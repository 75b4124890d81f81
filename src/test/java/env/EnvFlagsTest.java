/*
 * Checks that the environment switches set through EnvFlags are stored in BooleanPrefs under the
 * keys read elsewhere. It also checks that init loads them back after clear has reset the
 * in-memory values. AppContext is set up with the test application before each test, so it is in
 * place before any switch is written.
 */
package env;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import common.BooleanPrefs;
import core.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvFlagsTest {

    @Before
    public void setUp() {
        // Runs before every test, so the application context is set before the first flag or pref
        // is touched.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void switchesAreStoredUnderTheKeysTheScreensReadAndComeBackAtInit() {
        EnvFlags.setEngineerMode(true);
        EnvFlags.setNetEncryption(true);
        EnvFlags.setNotUseHttps(true);
        assertTrue(BooleanPrefs.getInstance().getBoolean("engineer_mode_switch", false));
        assertTrue(BooleanPrefs.getInstance().getBoolean("Net_encryption_toggle", false));

        // After clear, the encryption switch reads as off in memory while the stored prefs stay as
        // they are. init then brings back all three stored switches, and the debug-build check
        // stays false in this setup.
        EnvFlags.clear();
        assertFalse(EnvFlags.isEncryptDisabled());
        EnvFlags.init();
        assertTrue(EnvFlags.isEngineerModeOn());
        assertTrue(EnvFlags.isEncryptDisabled());
        assertTrue(EnvFlags.isHttpOnly());
        assertFalse(EnvFlags.isDebugBuild());
    }
}
