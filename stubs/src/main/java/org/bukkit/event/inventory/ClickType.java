// Stand-in for the Bukkit API's ClickType, not the real one.
package org.bukkit.event.inventory;

public enum ClickType { LEFT, RIGHT }
