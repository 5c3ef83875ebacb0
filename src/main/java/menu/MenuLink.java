package menu;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.StringUtils;

/**
 * A link in the drawer menu, with its texts by language (the first language set is the default).
 */
public class MenuLink {

	private MenuLinkType type = MenuLinkType.URL;
	/**
	 * Insertion order decides the default language. Setting a language again replaces its text but
	 * keeps its place.
	 */
	private final Map<String, String> titles = new LinkedHashMap<>();
	private final Map<String, String> urls = new LinkedHashMap<>();
	private final Map<String, String> pageIds = new LinkedHashMap<>();
	private IconSet icons = new IconSet();

	public MenuLinkType getType() { return type; }
	public void setType(MenuLinkType type) { this.type = type; }
	public String getTitle(String languageCode) { return StringUtils.pick(titles, languageCode); }
	public void setTitle(String languageCode, String title) { titles.put(languageCode, title); }
	public String getUrl(String languageCode) { return StringUtils.pick(urls, languageCode); }
	public void setUrl(String languageCode, String url) { urls.put(languageCode, url); }
	/** Returns the Facebook page id, or "". */
	public String getPageId(String languageCode) { return StringUtils.pick(pageIds, languageCode); }
	public void setPageId(String languageCode, String pageId) { pageIds.put(languageCode, pageId); }
	public IconSet getIcons() { return icons; }
	/**
	 * icons must not be null, since hasIcon reads it.
	 */
	public void setIcons(IconSet icons) { this.icons = icons; }

	/** Returns true if the link has an icon. */
	public boolean hasIcon() {
		// An empty set counts as no icon, and so does a set whose first image is null.
		return icons.getDefault() != null;
	}
}
