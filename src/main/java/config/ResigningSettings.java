/*
 * Holds the four strings used to re-sign the app: the signing identity, its hash, and the main and
 * ext provisioning profiles.
 */
package config;

/** The identity and profiles used to re-sign an iOS app. */
public class ResigningSettings {
  /**
   * All four start null and are stored as given, and nothing here ties the identity to its hash.
   */
  private String signingIdentity, signingIdentityHash, provisioningProfile, extProvisioningProfile;

  public String getSigningIdentity() { return signingIdentity; }
  public void setSigningIdentity(String v) { signingIdentity = v; }
  public String getSigningIdentityHash() { return signingIdentityHash; }
  public void setSigningIdentityHash(String v) { signingIdentityHash = v; }
  public String getProvisioningProfile() { return provisioningProfile; }
  public void setProvisioningProfile(String v) { provisioningProfile = v; }
  public String getExtProvisioningProfile() { return extProvisioningProfile; }
  public void setExtProvisioningProfile(String v) { extProvisioningProfile = v; }
}
