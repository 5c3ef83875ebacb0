package localization;

import java.util.HashMap;

/**
 * One name in every locale: locale key to text.
 */
public class LocalizedName extends HashMap<String, String> {
}
