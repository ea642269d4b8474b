// Stand-in for Bukkit's ServicesManager: one provider a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Registering again replaces, unlike Bukkit's priority-ranked providers.
 */
public class ServicesManager
{
    private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

    public <T> void register(Class<T> service, T provider) { providers.put(service, provider); }
    public <T> T load(Class<T> service) { return service.cast(providers.get(service)); }
}
