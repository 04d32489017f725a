/*
 * Feature type accepted by ExtensionRegistry; it adds nothing to LegacyRegistry except a public
 * no-argument constructor.
 */
package app.webcontainer;

import app.webcontainer.timing.LegacyRegistry;

public class DefaultContainerFeature extends LegacyRegistry {
    public DefaultContainerFeature() {
    }
}
