// Stand-in for the Bukkit API's Entity, not the real one: it ages one tick with every server tick.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Entity {

    private final EntityType type;
    private final Location location;
    private final long spawnTick = Bukkit.getScheduler().getCurrentTick();
    private boolean dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() { return type; }
    public Location getLocation() { return location; }
    public int getTicksLived() { return (int) (Bukkit.getScheduler().getCurrentTick() - spawnTick); }
    public boolean isDead() { return dead; }
    public void remove() { dead = true; }
}
