/*
 * Declares a lookup for whether a named feature is enabled.
 */
package com.mirabex.cloud.toggle;

public interface ToggleService {

    Boolean isFeatureEnabled(String name, String key, boolean fallback);
}
