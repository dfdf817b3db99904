// Stand-in for the Bukkit API's Arrow, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {

    public Arrow(EntityType type, Location location) { super(type, location); }
}
