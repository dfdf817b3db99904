// Stand-in for the Bukkit API's EntityType, not the real one: the types the stand-in server spawns.
package org.bukkit.entity;

import java.util.function.BiFunction;

import org.bukkit.Location;

public enum EntityType {
    PLAYER(null), ZOMBIE(Monster::new), SKELETON(Monster::new), COW(Animals::new), PIG(Animals::new),
    SQUID(WaterMob::new), VILLAGER(LivingEntity::new), DROPPED_ITEM(Item::new), ARROW(Arrow::new),
    TIPPED_ARROW(TippedArrow::new), EXPERIENCE_ORB(Entity::new);

    private final BiFunction<EntityType, Location, Entity> factory;

    EntityType(BiFunction<EntityType, Location, Entity> factory) { this.factory = factory; }

    /** A new entity of this type at the location, not yet in its chunk; players join instead. */
    public Entity create(Location location) { return factory.apply(this, location); }
}
