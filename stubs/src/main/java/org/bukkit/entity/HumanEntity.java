// Stand-in for the Bukkit API's HumanEntity, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends LivingEntity {

    public HumanEntity(EntityType type, Location location) { super(type, location); }
}
