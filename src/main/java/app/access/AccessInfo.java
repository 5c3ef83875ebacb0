package app.access;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

/**
 * The ids of this device: the Android id and, on a phone whose phone-state permission is granted, the phone's
 * device id.
 */
public class AccessInfo {

	private static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;
	private final Context context;

	/**
	 * @param context The app's context.
	 */
	public AccessInfo(Context context) {
		this.context = context;
	}

	/** Returns the device ids (hexadecimal); the first is the one shown to users. */
	public List<String> getDeviceIds() {
		List<String> ids = new ArrayList<>();
		// The Android id can be null or empty, and is then left out of the list.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (StringUtils.hasText(androidId)) {
			ids.add(androidId);
		}
		// The phone's id is read only on a device with telephony and only when the permission is
		// granted.
		if (isPermissionRequired()
			&& ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
			try {
				// If the system refuses even with the permission granted, the list keeps only the
				// Android id.
				String phoneId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (StringUtils.hasText(phoneId)) {
					ids.add(phoneId);
				}
			} catch (SecurityException e) {
				// newer systems keep the phone's id from apps
			}
		}
		// The list may be empty; when present, the Android id always comes first.
		return ids;
	}

	/** Returns true if this device has an id. */
	public boolean hasDeviceId() {
		return !getDeviceIds().isEmpty();
	}

	/** Returns true if reading all ids needs a permission: on a phone, its device id does. */
	public boolean isPermissionRequired() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** Returns true if the permission for the ids is granted. */
	public boolean hasPermission(PermissionChecker checker) {
		return checker.isGranted(PERMISSION);
	}

	/** Requests the permission for the ids with request code 200. */
	public void requestPermission(PermissionChecker checker) {
		// The answer arrives later in the activity's onRequestPermissionsResult with code 200.
		checker.request(new String[]{PERMISSION}, 200);
	}
}
