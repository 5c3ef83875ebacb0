/*
 * Holds an app's expiry settings as plain mutable fields with no checks. A new instance has a null
 * type, date and message, zero days and stopOnExpiry false.
 */
package model;

import config.ExpiryType;
import java.util.Calendar;

/** When the app expires, and what it then says and does. */
public class Expiry {
  private ExpiryType type;
  private Calendar date;
  private int days;
  private boolean stopOnExpiry;
  private String message;

  public ExpiryType getType() { return type; }
  public void setType(ExpiryType v) { type = v; }
  public Calendar getDate() { return date; }
  /**
   * Stores the Calendar reference as passed, so later changes to the caller's Calendar show
   * through getDate.
   */
  public void setDate(Calendar v) { date = v; }
  public int getDays() { return days; }
  public void setDays(int v) { days = v; }
  public boolean isStopOnExpiry() { return stopOnExpiry; }
  public void setStopOnExpiry(boolean v) { stopOnExpiry = v; }
  public String getMessage() { return message; }
  public void setMessage(String v) { message = v; }
}
