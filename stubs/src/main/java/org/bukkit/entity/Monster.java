// Stand-in for the Bukkit API's Monster, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {

    public Monster(EntityType type, Location location) { super(type, location); }
}
