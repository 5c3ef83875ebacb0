package utils;

import java.util.Calendar;
import java.util.Date;

/** Date helpers. */
public final class Dates {
  private Dates() {}

  /** @return a calendar set to that date */
  public static Calendar toCalendar(Date date) {
    // The calendar uses the default time zone and locale.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return calendar;
  }
}
