/*
 * Splits the absolute gap between two dates into days, hours, minutes, seconds and milliseconds,
 * returned in that order at indexes 0 to 4.
 */
package com.zenrenor.hkdriving.timeutil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeDifference {

	public final static long[] splitDifference(Date pStartDate, Date pEndDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

		calendar.setTime(pStartDate);
		long startTimeInMillisec = calendar.getTimeInMillis();

		calendar.setTime(pEndDate);
		long endTimeInMillisec = calendar.getTimeInMillis();
		// Math.abs makes the argument order irrelevant. For example, a gap of 90,061,001 ms passes
		// through the divide-and-subtract steps below and yields {1, 1, 1, 1, 1}.
		long diff = Math.abs(endTimeInMillisec - startTimeInMillisec);

		long diffDays = diff / (24 * 60 * 60 * 1000);
		diff -= diffDays * (24 * 60 * 60 * 1000);

		long diffHours = diff / (60 * 60 * 1000);
		diff -= diffHours * (60 * 60 * 1000);

		long diffMinutes = diff / (60 * 1000);
		diff -= diffMinutes * (60 * 1000);

		long diffSeconds = diff / 1000;
		diff -= diffSeconds * 1000;

		long diffMilliseconds = diff;

		long[] differences = new long[] { diffDays, // 0
				diffHours, // 1
				diffMinutes, // 2
				diffSeconds, // 3
				diffMilliseconds // 4
		};

		return differences;
	}
}
