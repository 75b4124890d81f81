/*
 * Pins this build's fixed game-type checks: the special-game check, one ad mode and the user
 * module are on, while ad-free mode, the other ad mode and every action switch are off. It is a
 * plain JUnit test with no Android runtime.
 */
package device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTypeChecksTest {

    @Test
    public void thisGameUsesTopOnAdsAndTheUserModule() {
        assertTrue(GameTypeChecks.isSpecialGame());
        assertTrue(GameTypeChecks.isTopOnAdMode());
        assertTrue(GameTypeChecks.isUserModuleEnabled());
        assertFalse(GameTypeChecks.isAdFreeMode());
        assertFalse(GameTypeChecks.isTTAdMode());
        assertFalse(GameTypeChecks.isGdtActionOn());
        assertFalse(GameTypeChecks.isZlyqActionOn() || GameTypeChecks.isZlyqActionAltOn());
    }
}
