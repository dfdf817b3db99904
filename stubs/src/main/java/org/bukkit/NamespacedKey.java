// Stand-in for the Bukkit API's NamespacedKey, not the real one.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
}
