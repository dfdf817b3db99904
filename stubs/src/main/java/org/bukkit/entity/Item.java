// Stand-in for the Bukkit API's Item, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {

    public Item(EntityType type, Location location) { super(type, location); }
}
