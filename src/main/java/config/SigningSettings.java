/*
 * Holds the keystore, its password, the alias and the alias password used to sign an Android app,
 * each read and written through plain accessors with no checks.
 */
package config;

/** The keystore and alias used to sign an Android app. */
public class SigningSettings {
  /**
   * All four start as null until their setters are called.
   */
  private String keystore, keystorePassword, alias, aliasPassword;

  public String getKeystore() { return keystore; }
  public void setKeystore(String v) { keystore = v; }
  public String getKeystorePassword() { return keystorePassword; }
  public void setKeystorePassword(String v) { keystorePassword = v; }
  public String getAlias() { return alias; }
  public void setAlias(String v) { alias = v; }
  public String getAliasPassword() { return aliasPassword; }
  public void setAliasPassword(String v) { aliasPassword = v; }
}
