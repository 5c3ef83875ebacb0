package common;

import settings.Setting;

/**
 * Receives the events of the access, settings and users screens.
 */
public interface AccessListener {

	/** Called after the user changed a setting. */
	void onSettingChanged(Setting setting);

	/** Called when the user picks a users option: 1 adds a user, 2 lists the users. */
	void onAddUserOption(int action);

	/** Called when a screen has shown its view. */
	void onFragmentReady(int fragmentIndex);

	/** Called when the user picks an action of a message. */
	void onMessageAction(String actionName, String title);
}
