/*
 * Parses the XML project file whose path is the first argument with a SAX parser and the app's
 * project handler, which fills the Project handed to it, then prints the app's name and type,
 * version, package, interface languages, main colours in the default theme, style declarations,
 * security mode, features and each menu item's first title.
 */
import app.parser.AppProjectXmlHandler;
import colors.ColorTheme;
import java.io.File;
import javax.xml.parsers.SAXParserFactory;
import model.App;
import model.Project;

/** Reads the project file named on the command line and prints its main values. */
public class ParserExample {
  public static void main(String[] args) throws Exception {
    AppProjectXmlHandler handler = new AppProjectXmlHandler();
    // The handler fills this Project while parsing and reads its meta tags through getProject(),
    // so it must be set before parse runs.
    handler.setProject(new Project());
    SAXParserFactory.newInstance().newSAXParser().parse(new File(args[0]), handler);
    Project project = handler.getProject();
    App app = project.getApp();
    // With no app names the text is "", giving "App: (type)"; otherwise the first name is followed
    // by a space before the bracket.
    String appName = project.getAppNames().isEmpty() ? "" : project.getAppNames().get(0).getText() + " ";
    System.out.println("App: " + appName + "(" + app.getAppType() + ")");
    System.out.println("Version: " + project.getVersionName() + " (code " + project.getVersionCode()
        + "), minimum SDK " + project.getMinSdkVersion());
    System.out.println("Package: " + project.getPackage());
    app.getWritingSystems().forEach(ws ->
        System.out.println("Interface language: " + ws.getCode()
            + (ws.getDisplayNames().isEmpty() ? "" : " " + ws.getDisplayNames().get(0).getText())));
    // Only a colour set of type "main" lands in the app's main colours; the handler reads sets of
    // other types into a throwaway ColorSet.
    app.getMainColors().forEach(c ->
        System.out.println("Colour: " + c.getName() + " = " + c.getValue(ColorTheme.DEFAULT)));
    app.getStyles().forEach(s -> s.getDeclarations().forEach(d ->
        System.out.println("Style " + s.getName() + ": " + d.getProperty() + " = " + d.getValue())));
    System.out.println("Security mode: " + app.getSecuritySettings().getMode());
    System.out.println("Features: " + app.getFeatures());
    app.getMenuItems().forEach(m -> System.out.println("Menu item: " + m.getTitles().get(0).getText()));
  }
}
