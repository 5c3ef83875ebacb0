package locale;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * A language, known by its code.
 */
public class Language {

	private final String code;

	/**
	 * @param code The language code, e.g. "en" or "ar".
	 */
	public Language(String code) {
		this.code = code;
	}

	/** Returns true if the language is written from right to left. */
	public boolean isRightToLeft() {
		// The code is not checked. An unknown code gives left to right; "ar" gives right to left.
		return TextUtils.getLayoutDirectionFromLocale(new Locale(code)) == View.LAYOUT_DIRECTION_RTL;
	}
}
