// Stand-in for the Bukkit API's Enchantment, not the real one: the two that xOptimize uses.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Enchantment {

    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();

    public static final Enchantment MENDING = new Enchantment("mending");
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking");

    private Enchantment(String key) { BY_KEY.put(NamespacedKey.minecraft(key), this); }

    public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }
}
