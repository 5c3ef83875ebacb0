package fragments;

import java.io.Serializable;
import java.util.EnumSet;

import config.ButtonType;

/**
 * What a message shows: title, text, buttons, and whom it tells about a pressed button.
 */
public class MessageSpec implements Serializable {

	private final String title;
	private final String message;
	/**
	 * OK is the default. MessageFragment only ever makes a button for OK.
	 */
	private EnumSet<ButtonType> buttons = EnumSet.of(ButtonType.OK);
	/**
	 * Transient, so the listener does not travel with the spec when it is serialized, and a
	 * restored spec has null here.
	 */
	private transient MessageListener listener;
	private boolean logged;

	/**
	 * @param title   The title; empty for none.
	 * @param message The text.
	 */
	public MessageSpec(String title, String message) {
		// The title may be null or empty; hasTitle treats both as no title.
		this.title = title;
		this.message = message;
	}

	public String getTitle() { return title; }
	public String getMessage() { return message; }
	/** Returns true if the title is not empty. */
	public boolean hasTitle() { return title != null && !title.isEmpty(); }
	public EnumSet<ButtonType> getButtons() { return buttons; }
	public void setButtons(EnumSet<ButtonType> buttons) { this.buttons = buttons; }
	public MessageListener getListener() { return listener; }
	public void setListener(MessageListener listener) { this.listener = listener; }
	/** Returns true if the message is also written to the log. */
	public boolean isLogged() { return logged; }
	public void setLogged(boolean logged) { this.logged = logged; }
}
