/*
 * Checks two AppUtils helpers. compareVersion compares dotted parts as numbers and treats missing
 * parts as zero. md5 returns lowercase hex.
 */
package app.calendar2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppUtilsTest {

    @Test
    fun compareVersionComparesPartsAsNumbersAndPadsMissingOnes() {
        // This only holds if 10 and 9 are compared as numbers; compared as text, "1" sorts before
        // "9".
        assertTrue(AppUtils.compareVersion("1.10", "1.9") > 0)
        assertTrue(AppUtils.compareVersion("1.2.4", "1.2.5") < 0)
        assertEquals(0, AppUtils.compareVersion("1.2", "1.2.0"))
    }

    @Test
    fun md5IsLowerCaseHexWithLeadingZeros() {
        // The expected hash starts with a zero digit, so dropping leading zeros would give a
        // shorter string.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", AppUtils.md5("a"))
    }
}
