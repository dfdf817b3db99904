// Stand-in for the Bukkit API's Animals, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {

    public Animals(EntityType type, Location location) { super(type, location); }
}
