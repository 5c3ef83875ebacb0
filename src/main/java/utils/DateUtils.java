package utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * Counts the unit boundaries between two dates in local time, so DAYS counts calendar days
	 * (a day with a clock change still counts as one).
	 *
	 * @param from The earlier date.
	 * @param to   The later date.
	 * @param unit The unit, DAYS or coarser than a millisecond.
	 * @return to - from in the unit; negative if to is earlier.
	 */
	public static long difference(Date from, Date to, TimeUnit unit) {
		long size = unit.toMillis(1);
		// floorDiv rounds down for times before the epoch too. With DAYS, 23:00 and 01:00 the next
		// day differ by 1, although only two hours apart.
		return Math.floorDiv(local(to), size) - Math.floorDiv(local(from), size);
	}

	private static long local(Date date) {
		long time = date.getTime();
		// The default zone's offset at that instant, including daylight saving, is added. Each
		// date is shifted by its own offset.
		return time + TimeZone.getDefault().getOffset(time);
	}

	/**
	 * Returns today at 00:00 local time.
	 */
	public static Date today() {
		Calendar calendar = Calendar.getInstance();
		// HOUR_OF_DAY rather than HOUR, so an afternoon time does not stay at 12:00 PM.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
