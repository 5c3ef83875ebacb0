package config;

import java.util.ArrayList;

/**
 * The devices that are allowed to use the app.
 */
public class AccessEntryList extends ArrayList<AccessEntry> {

	/**
	 * Finds the entry of a device, ignoring case and surrounding spaces.
	 *
	 * @param deviceId The device id.
	 * @return The entry, or null if the device is not listed.
	 */
	public AccessEntry find(String deviceId) {
		for (AccessEntry entry : this) {
			// deviceId must not be null. The first entry that matches after trimming and ignoring
			// case wins.
			if (entry.getDeviceId().trim().equalsIgnoreCase(deviceId.trim())) {
				return entry;
			}
		}
		return null;
	}
}
