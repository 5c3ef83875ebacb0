package config;

/**
 * How the app decides whether this device may use it.
 */
public enum AccessMode {
	/** Every device may use the app. */
	ANY_DEVICE,
	/** Only the listed devices may use the app. */
	RESTRICTED_DEVICES,
	/** A device needs an access code made for its device id; listed devices need none. */
	CODE_REQUIRED,
	/** The user is asked to register, or to skip as the skip rule allows. */
	REGISTER,
	/** A calculator is shown until the access id is typed and "=" pressed. */
	CALCULATOR
}
