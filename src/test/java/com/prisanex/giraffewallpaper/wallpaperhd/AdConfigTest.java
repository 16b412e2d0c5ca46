/*
 * Checks how AdConfig parses its comma-separated settings string: eight fields in a fixed order,
 * trimmed, with the network name lowercased, or all zeros and empty strings when a field is
 * missing or unreadable.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {
    @Test
    public void fullStringGivesItsEightFieldsWithIntervalAtLeastOne() {
        AdConfig config = new AdConfig("3, 2000, 4, 1, 0, 6, Google, unit-1");
        assertEquals(3, config.maxShows);
        assertEquals(2000, config.slot);
        assertEquals(4, config.maxTimes);
        assertEquals(1, config.minCount);
        // The string gives 0 here, but the parsed interval is raised to 1.
        assertEquals(1, config.interval);
        assertEquals(6, config.limit);
        assertEquals("google", config.adNetwork);
        assertEquals("unit-1", config.adUnitId);
    }

    @Test
    public void shortOrMalformedStringGivesZeros() {
        // Seven fields, or a non-number or blank in the first, fourth, fifth or sixth place, each
        // give zero for every field, the interval included.
        for (String given : new String[] {"3,2000,4,1,2,6,google", "x,2000,4,1,2,6,google,unit", "3,2000,4, ,2,6,google,unit", "3,2000,4,1,x,6,google,unit", "3,2000,4,1,2,x,google,unit"}) {
            AdConfig config = new AdConfig(given);
            assertEquals(given, 0, config.maxShows + config.slot + config.maxTimes + config.minCount + config.interval + config.limit);
            assertEquals(given, "", config.adNetwork + config.adUnitId);
        }
    }
}
