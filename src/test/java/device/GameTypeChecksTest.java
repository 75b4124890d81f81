package device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTypeChecksTest {

    @Test
    public void thisGameUsesTopOnAdsAndTheUserModule() {
        assertTrue(GameTypeChecks.isSpecialGame());
        assertTrue(GameTypeChecks.isFeatureBEnabled());
        assertTrue(GameTypeChecks.isFeatureDEnabled());
        assertFalse(GameTypeChecks.isFeatureAEnabled());
        assertFalse(GameTypeChecks.isFeatureCDisabled());
        assertFalse(GameTypeChecks.isGdtActionOn());
        assertFalse(GameTypeChecks.isZlyqActionOn() || GameTypeChecks.isZlyqActionAltOn());
    }
}
