package base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.Resource;
import core.ResourceList;
import core.SettingsEditor;
import core.VisitContext;
import core.VisitResult;
import core.Visitor;
import preferences.PreferenceScreen;
import util.ComponentList;

/**
 * The part of a reading session shared by all session kinds: UI strings, the resource root,
 * session-level resources and properties, the border preference and the access name.
 */
public abstract class BaseSession {
    /**
     * Static, so UI strings are shared by every session in the process.
     */
    private static final Map<String, String> strings = new HashMap<>();
    /**
     * Also static, so setting it affects all sessions at once.
     */
    private static String resourceRoot;
    private final Map<String, String> properties = new HashMap<>();
    private final ResourceList resources = new ResourceList();
    /**
     * The border is on unless it is turned off.
     */
    private boolean borderEnabled = true;
    private String accessName;

    /** @return the text registered for the id, or the id itself */
    public static String getString(String id) {
        // A missing id falls back to the id itself, so an unregistered string shows its id rather
        // than null.
        return strings.getOrDefault(id, id);
    }

    /** Registers the text for a UI string id. */
    public static void setString(String id, String text) {
        strings.put(id, text);
    }

    /** @return the folder that resource paths start from; null or "" for relative paths */
    public static String getResourceRoot() {
        return resourceRoot;
    }

    /** Sets the folder that resource paths start from. */
    public static void setResourceRoot(String root) {
        resourceRoot = root;
    }

    /** @return the context that holds the session's settings and flags */
    public abstract SessionContext getSession();

    /** @return the texts of the reasons for which the app sends notifications */
    public abstract List getNotificationReasons();

    /** Fills the settings screen. */
    protected abstract void populateSettings(PreferenceScreen screen);

    /** Hook for a subclass's reset; the base state (access name, properties, resources) is kept. */
    public void reset() {
    }

    /** @return the property set under the name, or null */
    protected String getProperty(String name) {
        // Returns null for a name that was never set.
        return properties.get(name);
    }

    /** Sets a session property. */
    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    /** @return true when the session has media other than book audio */
    protected boolean hasMedia() {
        // Only video counts as media here. Book audio is not considered.
        return hasVideo();
    }

    /** @return true when the content flag "has-video" is set */
    protected boolean hasVideo() {
        return hasFlag("has-video");
    }

    /** @return the components that every session uses; none here */
    public ComponentList getThirdPartyComponents() {
        // A new empty list on each call, so changes made to the returned list are not kept.
        return new ComponentList();
    }

    /** Visits the session-level resources until a visit returns other than CONTINUE. */
    public VisitResult walkBooks(Visitor visitor, VisitContext context) {
        // Visits in list order and returns the first result other than CONTINUE. An empty resource
        // list gives CONTINUE.
        for (Resource resource : resources) {
            VisitResult result = visitor.onEntry(resource, context);
            if (result != VisitResult.CONTINUE) return result;
        }
        return VisitResult.CONTINUE;
    }

    /** @return true when the session context has the flag */
    protected boolean hasFlag(String key) {
        SessionContext session = getSession();
        // When there is no session context, every flag reads as false instead of throwing.
        return session != null && session.hasFlag(key);
    }

    /** @return the session-level resources, e.g. the glossary */
    public ResourceList getResources() {
        return resources;
    }

    /** @return the session-wide border default */
    protected boolean isBorderEnabled() {
        return borderEnabled;
    }

    /** Sets the session-wide border default. */
    public void setBorderEnabled(boolean enabled) {
        borderEnabled = enabled;
    }

    /** @return the name under which access was granted, or null */
    public String getAccessName() {
        return accessName;
    }

    /** Sets the name under which access was granted. */
    public void setAccessName(String name) {
        accessName = name;
    }

    /** Hook for Bible text settings; adds nothing here. */
    protected void addBibleTextSettings(PreferenceScreen screen, SettingsEditor settings) {
    }

    /** Hook for video settings; adds nothing here. */
    protected void addVideoSettings(PreferenceScreen screen, SettingsEditor settings) {
    }

    /** Hook for further video settings; adds nothing here. */
    protected void addVideoExtraSettings(PreferenceScreen screen, SettingsEditor settings) {
    }

    /** Hook for navigation settings; adds nothing here. */
    protected void addNavigationSettings(PreferenceScreen screen, SettingsEditor settings) {
    }

    /** Hook for layout settings; adds nothing here. */
    protected void addLayoutSettings(PreferenceScreen screen, SettingsEditor settings) {
    }

    /** Hook for text settings; adds nothing here. */
    protected void addTextSettings(PreferenceScreen screen, SettingsEditor settings) {
    }

    /** Hook for other settings; adds nothing here. */
    protected void addMiscSettings(PreferenceScreen screen, SettingsEditor settings) {
    }
}
