package menu;

/**
 * What a drawer link opens.
 */
public enum MenuLinkType {
	/** The app's page in the store. */
	APP_RATING,
	/** A Facebook page, in its app if installed. */
	FACEBOOK,
	/** A web address, or a "tel:" number to dial. */
	URL
}
