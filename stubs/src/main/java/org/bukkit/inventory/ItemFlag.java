// Stand-in for the Bukkit API's ItemFlag, not the real one.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS }
