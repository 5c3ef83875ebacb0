package common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A modal progress indicator that the user cannot cancel.
 */
public class LoadingDialogs {

	private final Activity activity;
	private final Dialog dialog;

	private LoadingDialogs(Activity activity) {
		this.activity = activity;
		// No dialog is made over a finishing or destroyed activity. The null dialog then makes
		// dismiss do nothing.
		if (activity.isFinishing() || activity.isDestroyed()) {
			dialog = null;
		} else {
			dialog = new Dialog(activity);
			dialog.setCancelable(false);
			dialog.setContentView(new ProgressBar(activity));
			dialog.show();
		}
	}

	/**
	 * Shows a progress indicator over the activity; nothing is shown while it is finishing.
	 *
	 * @param activity The activity to show it over.
	 * @return The handle to dismiss it with.
	 */
	public static LoadingDialogs show(Activity activity) {
		return new LoadingDialogs(activity);
	}

	/**
	 * Hides the indicator; calling it again does nothing.
	 */
	public void dismiss() {
		// The activity is checked again because it may be destroyed between show and dismiss.
		// isShowing makes repeated calls harmless.
		if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
			dialog.dismiss();
		}
	}
}
