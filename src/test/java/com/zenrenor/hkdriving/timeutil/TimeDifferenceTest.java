/*
 * Checks that splitDifference yields days, hours, minutes, seconds and milliseconds, whichever of
 * the two dates comes first.
 */
package com.zenrenor.hkdriving.timeutil;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Date;

public class TimeDifferenceTest {
	@Test
	public void splitsIntoDaysHoursMinutesSecondsAndMillisecondsInEitherOrder() {
		Date start = new Date(1000000L);
		// 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, so every part comes out as 1.
		Date end = new Date(1000000L + 90061001L);
		assertArrayEquals(new long[] { 1, 1, 1, 1, 1 }, TimeDifference.splitDifference(start, end));
		assertArrayEquals(new long[] { 1, 1, 1, 1, 1 }, TimeDifference.splitDifference(end, start));
	}
}
