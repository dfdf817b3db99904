// Stand-in for the Bukkit API's Chunk, not the real one: a list of the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {

    final List<Entity> entities = new ArrayList<>();
    boolean loaded;

    Chunk() {}

    /** The entities still in the chunk; removed ones leave it here. */
    public Entity[] getEntities() {
        entities.removeIf(Entity::isDead);
        return entities.toArray(new Entity[0]);
    }
}
