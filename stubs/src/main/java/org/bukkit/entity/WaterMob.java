// Stand-in for the Bukkit API's WaterMob, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class WaterMob extends LivingEntity {

    public WaterMob(EntityType type, Location location) { super(type, location); }
}
