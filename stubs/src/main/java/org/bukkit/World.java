// Stand-in for the Bukkit API's World, not the real one: chunks that hold entities in memory.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class World {

    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final Map<String, Chunk> chunks = new LinkedHashMap<>();
    private int viewDistance = 10;

    /** A world with the chunks -1..1 x -1..1 loaded. */
    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) getChunkAt(x, z);
        }
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    public int getViewDistance() { return viewDistance; }
    public void setViewDistance(int viewDistance) { this.viewDistance = viewDistance; }
    /** The stand-in has no weather. */
    public boolean hasStorm() { return false; }

    /** The chunk, loaded if it was not, with the entities it held. */
    public Chunk getChunkAt(int x, int z) {
        Chunk chunk = chunks.computeIfAbsent(x + "," + z, key -> new Chunk());
        chunk.loaded = true;
        return chunk;
    }

    public Chunk[] getLoadedChunks() {
        return chunks.values().stream().filter(c -> c.loaded).toArray(Chunk[]::new);
    }

    /** Every entity in the loaded chunks, players included. */
    public List<Entity> getEntities() {
        return Arrays.stream(getLoadedChunks()).flatMap(c -> Arrays.stream(c.getEntities())).collect(Collectors.toList());
    }

    public List<Player> getPlayers() {
        return getEntities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).collect(Collectors.toList());
    }

    /** Spawns through CreatureSpawnEvent or ItemSpawnEvent; null when a listener cancelled it. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type.create(location);
        EntitySpawnEvent event = entity instanceof Item item ? new ItemSpawnEvent(item)
                : entity instanceof LivingEntity living ? new CreatureSpawnEvent(living) : null;
        if (event != null) {
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) return null;
        }
        location.getChunk().entities.add(entity);
        return entity;
    }

    /** Unloads a loaded chunk after a ChunkUnloadEvent; its entities wait in it until it loads again. */
    public boolean unloadChunk(int x, int z) {
        Chunk chunk = chunks.get(x + "," + z);
        if (chunk == null || !chunk.loaded) return false;
        Bukkit.getPluginManager().callEvent(new ChunkUnloadEvent(chunk));
        chunk.loaded = false;
        return true;
    }
}
