package model;

import config.AnalyticsProvider;
import config.SettingsProvider;
import java.util.ArrayList;

/** The analytics providers of an app. */
public class AnalyticsProviders extends ArrayList<AnalyticsProvider> {
  /** Appends a new provider of that type and returns it. */
  public AnalyticsProvider addProvider(SettingsProvider type) {
    // Always appended, even when a provider of that type is already in the list.
    AnalyticsProvider provider = new AnalyticsProvider(type);
    add(provider);
    return provider;
  }
}
