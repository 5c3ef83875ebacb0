package app.access;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions through an activity.
 */
public class PermissionChecker {

	private final Activity activity;

	/**
	 * @param activity The activity that requests the permissions and gets their results.
	 */
	public PermissionChecker(Activity activity) {
		this.activity = activity;
	}

	/** Returns true if the permission is granted. */
	public boolean isGranted(String permission) {
		// Only PERMISSION_GRANTED counts; a denied result gives false.
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Requests permissions; the result goes to the activity's onRequestPermissionsResult. */
	public void request(String[] permissions, int requestCode) {
		// The request is asynchronous: the outcome arrives later in the activity's
		// onRequestPermissionsResult, not here.
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}
}
