package config;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import utils.DateUtils;

/**
 * A trial period counted in days from the first start.
 */
public class TrialInfo {

	private boolean enabled;
	/**
	 * There is no getter. days is 0 by default, and then hasExpired is true from the start.
	 */
	private int days;
	private String message = "";
	private boolean closingApp;

	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public void setDays(int days) { this.days = days; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public boolean isClosingApp() { return closingApp; }
	public void setClosingApp(boolean closingApp) { this.closingApp = closingApp; }

	/**
	 * Checks whether the trial is over, counting calendar days (the times of day do not count).
	 *
	 * @param start The day the trial started.
	 * @param today Today.
	 * @return True once the trial's days have passed.
	 */
	public boolean hasExpired(Calendar start, Calendar today) {
		// With days 30 and a start on the 1st, the 31st gives a difference of 30, so the trial is
		// over that day.
		return DateUtils.difference(start.getTime(), today.getTime(), TimeUnit.DAYS) >= days;
	}
}
