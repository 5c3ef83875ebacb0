/*
 * Describes one audio source. It has a fixed id, a type that can be changed, text details (key,
 * name, folder, address, damId), a default flag and the set of access methods it supports. Only
 * the id is final, and every other value is set after construction.
 */
package config;

import java.util.EnumSet;
import java.util.Set;

/** A source of audio files. */
public class AudioSource {
  private final String id;
  /**
   * Starts empty. Callers add DOWNLOAD or STREAM through the set that the getter returns, and
   * EnumSet holds each method at most once.
   */
  private final Set<AudioAccessMethod> accessMethods = EnumSet.noneOf(AudioAccessMethod.class);
  private AudioSourceType type;
  /**
   * All of these are null until set.
   */
  private String key, name, folder, address, damId;
  private boolean isDefault;

  /** Creates a source with that id (null for none) and that type. */
  public AudioSource(String id, AudioSourceType type) {
    this.id = id;
    this.type = type;
  }

  public String getId() { return id; }
  public Set<AudioAccessMethod> getAccessMethods() { return accessMethods; }
  public AudioSourceType getType() { return type; }
  public void setType(AudioSourceType v) { type = v; }
  public String getKey() { return key; }
  public void setKey(String v) { key = v; }
  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getFolder() { return folder; }
  public void setFolder(String v) { folder = v; }
  public String getAddress() { return address; }
  public void setAddress(String v) { address = v; }
  public String getDamId() { return damId; }
  public void setDamId(String v) { damId = v; }
  public boolean isDefault() { return isDefault; }
  public void setDefault(boolean v) { isDefault = v; }
}
