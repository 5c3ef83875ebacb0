/*
 * Feeds XML snippets through a SAX parser driving AppProjectXmlHandler into a Project, then reads
 * the resulting model back through its getters. The parse helper wraps each snippet in an
 * app-definition root and can set a program version first, which decides which style declarations
 * survive. Most assertions compare a single string built by joined, so one line checks many values
 * in order. The tests cover plain reading, the adjustments made once the file is read (minimum
 * SDK, analytics, colours, translations, access titles), routing of text by its parent element,
 * release of objects when their element closes, and skipping of misplaced or incomplete elements.
 */
package app.parser;

import static org.junit.Assert.*;

import colors.ColorReference;
import colors.ColorSet;
import config.*;
import java.io.StringReader;
import java.util.Arrays;
import java.util.stream.Collectors;
import javax.xml.parsers.SAXParserFactory;
import model.App;
import model.Project;
import org.junit.Test;
import org.xml.sax.InputSource;
import styles.Style;

public class ProjectXmlHandlerTest {
  /**
   * The handler fills the project it is given, and parse returns that same object, so a test can
   * seed state beforehand. A snippet that already starts with an app-definition element,
   * attributes included, is not wrapped again. Any parser exception becomes an AssertionError that
   * keeps the cause.
   */
  private static Project parse(Project project, String version, String xml) {
    AppProjectXmlHandler handler = new AppProjectXmlHandler();
    handler.setProject(project);
    if (version != null) handler.setProgramVersion(version);
    if (!xml.startsWith("<app-definition")) xml = "<app-definition>" + xml + "</app-definition>";
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    return project;
  }

  private static Project parse(String xml) {
    return parse(new Project(), null, xml);
  }

  /**
   * Each value goes through String.valueOf and a single space separates them: joined("a", null, 2)
   * gives "a null 2", while an empty string adds nothing and leaves a doubled or leading space.
   */
  private static String joined(Object... values) {
    return Arrays.stream(values).map(String::valueOf).collect(Collectors.joining(" "));
  }

  /**
   * Builds a named colour with a single mapping for the Normal theme.
   */
  private static String color(String name, String value) {
    return "<color name='" + name + "'><color-mapping theme='Normal' value='" + value + "'/></color>";
  }

  /**
   * Builds a translation mapping that has one text in one language.
   */
  private static String mapping(String id, String lang, String text) {
    return "<translation-mapping id='" + id + "'><translation lang='" + lang + "'>" + text
        + "</translation></translation-mapping>";
  }

  @Test
  public void readsProjectFile() {
    // Root attributes give the app type and program version. The menu title " Home " is read back
    // trimmed, and the meta content holds a backslash-n escape that is read back as a real
    // newline.
    Project p = parse("<app-definition type='DAB' program-version='9.1'><app-name lang='en'>My Bible</app-name>"
        + "<package>org.example</package><version code='12' name='1.2'/><android-sdk min='19'/>"
        + "<features type='main'><feature name='search' value='false'/></features>"
        + "<interface-languages><writing-system code='en'><display-names><form lang='en'>English</form>"
        + "</display-names></writing-system></interface-languages><security mode='register'><pin>1234</pin>"
        + "<user-detail code='e' type='list' required='true'><list-item value='a'><translation lang='en'>A"
        + "</translation></list-item></user-detail></security><menu-items><menu-item><title><translation lang='en'>"
        + " Home </translation></title></menu-item></menu-items><audio-source type='download'/>"
        + "<audio-source id='s' type='stream' default='true'/><audio-source id='s' type='fcbh'/>"
        + "<color-theme name='Dark' enabled='false' default='true'/><expiry type='date'><expiry-date "
        + "value='2030-01-31'/></expiry><meta name='d' content='a\\nb'/><video><placement pos='after' ref='r' "
        + "caption='c'/></video><keyboard><space-bar type='custom' value='G'/></keyboard><colors type='main'>"
        + color("A", "#1") + "</colors><colors type='dark'>" + color("A", "#2") + color("B", "#3")
        + "</colors></app-definition>");
    App app = p.getApp();
    assertEquals("DAB 9.1 My Bible org.example 12 1.2 19 {search=false}", joined(app.getAppType(),
        p.getProgramVersion(), p.getAppNames().find("en").getText(), p.getPackage(), p.getVersionCode(),
        p.getVersionName(), p.getMinSdkVersion(), app.getFeatures()));
    assertEquals("English", app.getWritingSystems().find("en").getDisplayNames().find("en").getText());
    assertEquals("REGISTER 1234", joined(app.getSecuritySettings().getMode(), app.getSecuritySettings().getPin()));
    assertEquals("Home", app.getMenuItems().get(0).getTitles().find("en").getText());
    AudioSource source = app.getAudioSources().get(0);
    // The first source, of type download and with no default attribute, is read as "Source 1",
    // default, with a DOWNLOAD access method.
    assertEquals("Source 1 true [DOWNLOAD]", joined(source.getName(), source.isDefault(), source.getAccessMethods()));
    source = app.getAudioSources().get(1);
    users.UserDetail d = app.getSecuritySettings().getUserDetails().get(0);
    // Three sources are listed but the third repeats id s, so two remain and the one at position 1
    // reports FCBH and default. The expiry date is printed as yyyy-MM-dd with %tF.
    assertEquals("2 FCBH true false true DATE 2030-01-31 list true a A", joined(app.getAudioSources().size(),
        source.getType(), source.isDefault(), app.getColorThemes().find("Dark").isEnabled(),
        app.getColorThemes().find("Dark").isDefault(), app.getExpiry().getType(),
        String.format("%tF", app.getExpiry().getDate()), d.getType(), d.isRequired(),
        d.getListItems().get(0).getValue(), d.getListItems().get(0).getText().find("en").getText()));
    videos.Placement pl = p.getVideos().get(0).getPlacements().get(0);
    // The main colour set holds only A with #1; the colours under type dark do not reach it.
    assertEquals("AFTER r c CUSTOM G #1 1 [Tag[name=d, lang=null, content=a\nb]]", joined(pl.getPosition(), pl.getRef(),
        pl.getCaption(), app.getKeyboards().get(0).getSpaceBarType(), app.getKeyboards().get(0).getSpaceBarValue(),
        app.getMainColors().findColor("A").getValue("Normal"), app.getMainColors().size(), p.getMetaTags()));
  }

  @Test
  public void fixesTheModelAfterTheFile() {
    Project p = new Project();
    // The project already asks for minimum SDK 21 and the file asks for 19, so 21 stays. The
    // fcbh-digest provider ends up disabled here because no FCBH source is present. The
    // Language_hin mapping is gone after reading. Access_Generate_Title text appears under
    // Access_Add_User_Title. Code-required mode gets users-database-path "top-level".
    // ActionBarTopColor leaves the main colours empty because there is no PrimaryColor to receive
    // it.
    p.getSdkLevels().setMinSdkVersion(21);
    parse(p, null, "<android-sdk min='19'/><analytics><analytics-provider type='fcbh-digest'/></analytics>"
        + mapping("Language_hin", "en", "Hindi") + "<security mode='code-required'>"
        + mapping("Access_Generate_Title", "en", "G") + "</security><colors type='main'>"
        + color("ActionBarTopColor", "#2") + "</colors>");
    App app = p.getApp();
    SecuritySettings s = app.getSecuritySettings();
    assertEquals("21 false null G top-level []", joined(p.getMinSdkVersion(),
        app.getAnalytics().getProviders().get(0).isEnabled(), app.getTranslationMappings().findMapping("Language_hin"),
        s.getTranslationMappings().getText("Access_Add_User_Title", "en"), s.getFeatures().get("users-database-path"),
        app.getMainColors()));

    // A higher minimum SDK is kept; an FCBH source keeps its digest provider.
    p = new Project();
    p.getSdkLevels().setMinSdkVersion(21);
    parse(p, null, "<android-sdk min='24'/><audio-source type='fcbh'/><analytics-provider type='fcbh-digest'/>");
    // Here 24 beats 21, and the FCBH source keeps the provider enabled.
    assertEquals("24 true", joined(p.getMinSdkVersion(), p.getApp().getAnalytics().getProviders().get(0).isEnabled()));
  }

  @Test
  public void textOrdinalsLandOnTheirElements() {
    Project p = new Project();
    // With a fixed filename set on the foreground image, the f.png in the file is not stored, and
    // the image filename asserted below stays null.
    p.getApp().getLauncherIcon().getForegroundImage().setFixedFilename(true);
    parse(p, null, "<app-icon>i.png</app-icon><build-type>release</build-type><certificate>C</certificate>"
        + "<code-shrinking>true</code-shrinking><bundle-id>B</bundle-id><ipa-export-method>M</ipa-export-method>"
        + "<pwa-background-color>#F</pwa-background-color><pwa-description>D</pwa-description>"
        + "<pwa-orientation>O</pwa-orientation><pwa-start-url>/</pwa-start-url>"
        + "<styles type='main'><style name='s'><description>SD</description></style></styles>"
        + "<font family='F'><display-name>FD</display-name></font>"
        + "<video><thumbnail>t.jpg</thumbnail><title>VT<translation lang='en'>x</translation></title></video>"
        + "<key>PK</key><security><key>SK</key></security>"
        + "<audio-source type='download'><key>AK</key><name>AN</name></audio-source>"
        + "<changes><change name='c'><name lang='en'>CN</name></change></changes>" + mapping("m", "en", "MT")
        + "<images type='icon'><image>res/x.png</image></images><foreground><image>f.png</image></foreground>");
    App app = p.getApp();
    model.PwaSettings pwa = p.getPwaSettings();
    // build-type text "release" becomes the RELEASE value; the other elements store their text
    // unchanged.
    assertEquals("i.png RELEASE C true B M #F D O /", joined(p.getAppIcon(), p.getBuildType(), p.getCertificate(),
        p.isCodeShrinking(), p.getBundleId(), p.getIpaExportMethod(), pwa.getBackgroundColor(),
        pwa.getDescription(), pwa.getOrientation(), pwa.getStartUrl()));
    // The video title takes the direct text "VT" and not the nested translation. A top-level key
    // goes to the project keys, while keys inside security and audio-source go to those objects.
    assertEquals("SD FD t.jpg VT [PK] SK AK AN", joined(app.getStyles().get(0).getDescription(),
        app.getFonts().get(0).getDisplayName(), p.getVideos().get(0).getThumbnail(), p.getVideos().get(0).getTitle(),
        p.getKeys(), app.getSecuritySettings().getKey(), app.getAudioSources().get(0).getKey(),
        app.getAudioSources().get(0).getName()));
    // The image set entry "res/x.png" is stored as "x.png", without its folder.
    assertEquals("CN MT x.png null", joined(app.getChanges().get(0).getNames().get("en"),
        app.getTranslationMappings().getText("m", "en"), app.getImageSets().get("icon").get(0).getFilename(),
        app.getLauncherIcon().getForegroundImage().getFilename()));
  }

  @Test
  public void closingOrdinalsReleaseTheirObjects() {
    // Each element that closes stops receiving children, so the sibling that follows it lands on
    // the enclosing object or nowhere. Examples: a colour mapping after an empty colour gives an
    // empty value; a name after a closed change leaves its names empty; a key after a closed audio
    // source joins the project keys and leaves the source key null; traits after a closed keyboard
    // or lexical model go to the app traits, the indexed trait included.
    Project p = parse("<analytics-provider type='firebase'/><analytics-parameter name='p' value='v'/>"
        + "<changes><change name='c'/><name lang='en'>N</name></changes><audio-source type='download'/><key>K</key>"
        + "<colors type='main'><color name='C'/><color-mapping theme='Normal' value='#1'/></colors>"
        + "<background><color value='#F'/></background><features type='main'/><feature name='f' value='1'/>"
        + "<font family='F'/><user-detail code='u'><display-name>D</display-name></user-detail>"
        + "<images type='icon'/><foreground><image>f.png</image></foreground>"
        + "<keyboard/><trait name='t' value='1'/><lexical-model/><trait name='u' value='2'/>"
        + "<menu-items><menu-item><link-id/><translation>x</translation><link/>"
        + "<translation>y</translation></menu-item><images type='icon'><image/></images></menu-items>"
        + "<menu-item/><security/>" + mapping("m", "en", "M") + "<user-detail code='v'/>"
        + "<menu-items type='bottom'><menu-item><title><translation lang='en'>T</translation></title>"
        + "</menu-item></menu-items><styles type='main'><style name='s'/><font family='G'>"
        + "<style-decl property='p' value='v'/></font></styles><video/><images type='splash'><image>"
        + "<placement pos='after' ref='r'/></image></images><interface-languages><writing-system code='en'/>"
        + "</interface-languages><trait name='indexed' value='true'/>");
    App app = p.getApp();
    assertEquals(" {} {} [K] null {} #F D null f.png", joined(app.getMainColors().findColor("C").getValue("Normal"),
        app.getAnalytics().getProviders().get(0).getParameters(),
        app.getChanges().get(0).getNames(), p.getKeys(), app.getAudioSources().get(0).getKey(), app.getFeatures(),
        app.getLauncherIcon().getBackgroundColor(), app.getSecuritySettings().getUserDetails().get(0).getDisplayName(),
        app.getFonts().get(0).getDisplayName(), app.getLauncherIcon().getForegroundImage().getFilename()));
    menus.MenuItem item = app.getMenuItems().get(0);
    // The menu item keeps no link ids, links or images because those elements closed before their
    // text. The second menu-item outside menu-items is not added, so the size is 1. The icon set
    // has one image, from the images element inside menu-items.
    assertEquals("{t=1, u=2, indexed=true} {} false 1 [] [] [] 1", joined(app.getTraits(), app.getKeyboards().get(0),
        app.getWritingSystems().get(0).isIndexed(), app.getMenuItems().size(), item.getLinkIds(), item.getLinks(),
        item.getImages(), app.getImageSets().get("icon").size()));
    // The mapping after the empty security element goes to the app mappings. The font inside
    // styles collects the style declaration p=v, and the closed style keeps none. The splash image
    // gets one placement.
    assertEquals("M T v [] 1", joined(app.getTranslationMappings().getText("m", "en"),
        app.getBottomMenuItems().get(0).getTitles().get(0).getText(), app.getFonts().get(1).getProperties().get("p"),
        app.getStyles().get(0).getDeclarations(), app.getImageSets().get("splash").get(0).getPlacements().size()));
  }

  @Test
  public void textIsRoutedByItsParentAndUnknownElementsAreIgnored() {
    // The same filename element is stored according to its parent: font file, border image, expiry
    // message, keyboard script, video and image. Forms under an unknown element are not stored,
    // and doubly escaped text such as &amp;lt;b&amp;gt; is read back as <b>. Under the unknown
    // bogus element the mode and pin do not reach the security settings, which stay null.
    Project p = parse("<font family='F'><filename format='ttf'>F.ttf</filename></font><border-image pos='top' "
        + "orient='portrait'><filename>b.png</filename></border-image><expiry><filename>Expired</filename>"
        + "</expiry><keyboard><filename>k.js</filename></keyboard><video><filename>v.mp4</filename></video>"
        + "<images type='icon'><image><filename>img/i.png</filename></image></images>"
        + "<interface-languages><writing-system code='en'><display-names><form lang='en'>English</form>"
        + "</display-names><abbrev><form lang='en'>En</form></abbrev><other><form>x</form></other>"
        + "</writing-system></interface-languages><changes><change><find>&amp;lt;b&amp;gt;</find>"
        + "<replace>&amp;lt;i&amp;gt;</replace></change></changes><device><device-name>Phone</device-name>"
        + "<device-id>D</device-id><imei>1</imei><serial>S</serial><android-id>A</android-id></device>"
        + "<signing><keystore>K</keystore><keystore-password>KP</keystore-password><alias>AL</alias>"
        + "<alias-password>AP</alias-password></signing><publishing><url>U</url></publishing>"
        + "<resigning><signing-identity>I</signing-identity></resigning><audio-source type='stream'><folder>F</folder>"
        + "<address>A</address><dam-id>D</dam-id></audio-source>"
        + "<bogus mode='register'><pin>1</pin></bogus>");
    App app = p.getApp();
    assertEquals("F.ttf ttf b.png Expired k.js v.mp4 i.png", joined(app.getFonts().get(0).getFilename(),
        app.getFonts().get(0).getFormat(), app.getBorderImages().get(0).getFilename(), app.getExpiry().getMessage(),
        app.getKeyboards().get(0).getScriptFile(), p.getVideos().get(0).getFilename(),
        app.getImageSets().get("icon").get(0).getFilename()));
    writingsystems.WritingSystem ws = app.getWritingSystems().get(0);
    assertEquals("English 1 En <b> <i>", joined(ws.getDisplayNames().get(0).getText(), ws.getDisplayNames().size(),
        ws.getAbbreviations().get(0).getText(), app.getChanges().get(0).getFind(), app.getChanges().get(0).getReplace()));
    Device d = app.getSecuritySettings().getDevices().get(0);
    SigningSettings s = p.getSigning();
    AudioSource a = app.getAudioSources().get(0);
    assertEquals("Phone D 1 S A K KP AL AP U I F A D", joined(d.getName(), d.getDeviceId(), d.getImei(), d.getSerial(),
        d.getAndroidId(), s.getKeystore(), s.getKeystorePassword(), s.getAlias(), s.getAliasPassword(),
        p.getPublishing().getUrl(), p.getResigning().getSigningIdentity(), a.getFolder(), a.getAddress(),
        a.getDamId()));
    assertEquals("null null", joined(app.getSecuritySettings().getMode(), app.getSecuritySettings().getPin()));
  }

  @Test
  public void elementsOutOfPlaceOrMissingAttributesAreSkipped() {
    // A writing system outside interface-languages, a meta tag without content, a nameless style,
    // access methods of a source without a type, and an interface language listed twice.
    Project p = parse("<writing-system code='de'/><meta name='d'/><styles type='main'><style category='text' "
        + "type='paragraph'/></styles><audio-source><access-methods value='stream'/></audio-source>"
        + "<interface-languages><writing-system code='en'/><writing-system code='fr'/><writing-system code='en'/>"
        + "</interface-languages>");
    App app = p.getApp();
    // The de writing system outside interface-languages is not added, the meta tag is kept with
    // null content, the nameless style and the typeless source are dropped, and the repeated en is
    // kept once, after fr.
    assertEquals("[Tag[name=d, lang=null, content=null]] [] [] [fr, en]", joined(p.getMetaTags(), app.getStyles(),
        app.getAudioSources(), app.getWritingSystems().stream().map(w -> w.getCode()).toList()));
  }

  @Test
  public void styleDeclarationsKeptByProgramVersion() {
    // The declarations are: a with no bounds; f2 and f10 with a lower bound; t3 and t24 with an
    // upper bound; and in, bounded from 2.5 to 2.5.0.
    String decls = "<styles type='main'><style name='s'>" + decl("a", "") + decl("f2", "fromVersion='2.0'")
        + decl("f10", "fromVersion='10.0'") + decl("t3", "toVersion='3.0'") + decl("t24", "toVersion='2.4'")
        + decl("in", "fromVersion='2.5' toVersion='2.5.0'") + "</style></styles>";
    // With no program version, any declaration that has a lower bound is dropped, in included.
    // Upper bounds alone keep the declaration.
    assertEquals("[a, t3, t24] false", properties(parse(decls)));
    // At 2.5, f10 is above the version and t24 is below it. "in" is kept, so both bounds are
    // inclusive and 2.5 counts as equal to 2.5.0.
    assertEquals("[a, f2, t3, in] false", properties(parse(new Project(), "2.5", decls)));
    // At 10.1 all the upper bounds fail. Removing declarations does not mark the style as modified
    // in any of the three cases.
    assertEquals("[a, f2, f10] false", properties(parse(new Project(), "10.1", decls)));
  }

  private static String decl(String property, String bounds) {
    return "<style-decl property='" + property + "' value='1' " + bounds + "/>";
  }

  private static String properties(Project p) {
    Style style = p.getApp().getStyles().get(0);
    return joined(style.getDeclarations().stream().map(d -> d.getProperty()).toList(), style.isModified());
  }

  @Test
  public void normalizeColorsRenamesOldColors() {
    Project p = new Project();
    ColorSet colors = p.getApp().getMainColors();
    // References made before parsing point at the old colour names, so the test can check that
    // they are renamed as well.
    ColorReference a = new ColorReference("ActionBarColor");
    ColorReference b = new ColorReference("StatusBarColor");
    colors.addColor("ActionBarColor").getReferences().add(a);
    colors.addColor("StatusBarColor").getReferences().add(b);
    parse(p, null, "<colors type='main'>" + color("PrimaryColor", "#1") + color("ActionBarTopColor", "#2")
        + color("ActionBarBottomColor", "#3") + color("PrimaryDarkColor", "#4") + color("StatusBarColor", "#5")
        + color("AudioBarColor", "#6") + color("AudioBarTopColor", "#7") + color("AudioBarBottomColor", "#8")
        + "</colors><styles type='main'><style name='s'><style-decl property='c' value='ActionBarTopColor'/>"
        + "</style></styles>");
    // ActionBarTopColor supplies PrimaryColor (#2), StatusBarColor supplies PrimaryDarkColor (#5),
    // and AudioBarTopColor supplies AudioBarColor (#7). The references and the style declaration
    // that named old colours now name PrimaryColor or PrimaryDarkColor. The top and bottom colours
    // are absent from the list.
    assertEquals("[ActionBarColor, StatusBarColor, PrimaryColor, PrimaryDarkColor, AudioBarColor] #2 #5 #7 "
        + "PrimaryColor PrimaryDarkColor PrimaryColor", joined(colors.stream().map(c -> c.getName()).toList(),
        colors.findColor("PrimaryColor").getValue("Normal"), colors.findColor("PrimaryDarkColor").getValue("Normal"),
        colors.findColor("AudioBarColor").getValue("Normal"), a.getColorName(), b.getColorName(),
        p.getApp().getStyles().get(0).getDeclarations().get(0).getValue()));

    // A status bar colour that names another colour is not copied.
    colors = parse("<colors type='main'>" + color("PrimaryDarkColor", "#4") + color("StatusBarColor", "Text")
        + "</colors>").getApp().getMainColors();
    // Because "Text" names another colour, PrimaryDarkColor keeps its own #4.
    assertEquals("#4", colors.findColor("PrimaryDarkColor").getValue("Normal"));
  }

  @Test
  public void fixTranslationsMendsMappings() {
    String err = "Account_Message_Sign_In_Error";
    String custom = mapping("x", "custom", "X");
    // The sign-in error text "No internet" is replaced by the standard message, while the sign-up
    // error keeps its own text. A mapping in language custom adds a custom writing system.
    App app = parse(mapping(err, "en", "No internet") + mapping("Account_Message_Sign_Up_Error", "en", "Own text")
        + custom).getApp();
    TranslationMappings t = app.getTranslationMappings();
    assertEquals("Sorry, we were unable to sign you in.", t.getText(err, "en"));
    assertEquals("Own text", t.getText("Account_Message_Sign_Up_Error", "en"));
    assertNotNull(app.getWritingSystems().find("custom"));
    // A custom interface language already read is not added again.
    app = parse("<interface-languages><writing-system code='custom'/></interface-languages>" + custom).getApp();
    assertEquals(1, app.getWritingSystems().size());
  }

  @Test
  public void fixAccessTitlesRenamesAndFillsDatabasePath() {
    // An explicit users-database-path is kept. Access_Generate_Info text moves to
    // Access_Add_User_Message_Top, and the old id no longer resolves.
    SecuritySettings s = parse("<security mode='register'><features type='security'><feature "
        + "name='users-database-path' value='own'/></features>" + mapping("Access_Generate_Info", "en", "I")
        + "</security>").getApp().getSecuritySettings();
    assertEquals("own I null", joined(s.getFeatures().get("users-database-path"),
        s.getTranslationMappings().getText("Access_Add_User_Message_Top", "en"),
        s.getTranslationMappings().findMapping("Access_Generate_Info")));
    // An unrecognised mode gets no users-database-path feature, unlike code-required, which gets
    // "top-level".
    s = parse("<security mode='other'/>").getApp().getSecuritySettings();
    assertFalse(s.getFeatures().hasFeature("users-database-path"));
  }
}
