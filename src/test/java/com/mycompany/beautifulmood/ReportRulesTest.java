/*
 * Pins the rounding that report differences rest on: a double difference carrying binary error
 * must still round into the digit before it, and a double printed in exponent form must be
 * accepted.
 */
package com.mycompany.beautifulmood;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules that the reports' comparisons rest on: a difference is shown rounded to one decimal. */
public class ReportRulesTest {
    @Test
    public void roundingCarriesIntoTheDigitsBeforeIt() {
        // 8.7 against 6.7 is 1.9999999999999991 in doubles
        assertEquals(2.0, NumberUtils.roundToDecimals(8.7 - 6.7, 1), 0);
        assertEquals(-2.0, NumberUtils.roundToDecimals(6.7 - 8.7, 1), 0);
        assertEquals("3.14", NumberUtils.roundStringToDecimals("3.14159", 2));
    }

    @Test
    public void roundingTakesDoublesInExponentFormAndNegativeWholes() {
        // Java prints 0.0001 as 1.0E-4
        assertEquals(0.0, NumberUtils.roundToDecimals(0.0001, 2), 0);
        // A negative value rounded to zero decimals comes back as "-4", with no decimal point or
        // trailing zero.
        assertEquals("-4", NumberUtils.roundStringToDecimals("-3.7", 0));
    }
}
