// Stand-in for the Bukkit API's LivingEntity, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {

    public LivingEntity(EntityType type, Location location) { super(type, location); }
}
