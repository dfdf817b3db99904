/*
 * Clears entities across all loaded worlds in four independent passes, each gated by a config
 * switch and returning how many it removed. Every pass also adds its count to the stats manager's
 * running total, so callers summing the return values must not add them again. Passes over world
 * entity lists iterate a copy, so removing inside the loop leaves the list being read untouched.
 */
package dev.teldadex.xoptimize.managers;

import dev.teldadex.xoptimize.XOptimize;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.TippedArrow;
import org.bukkit.entity.WaterMob;

public class EntityManager {

    private final XOptimize plugin;

    public EntityManager(XOptimize plugin) {
        this.plugin = plugin;
    }

    /**
     * Removes all non-player entities whose type is listed in the configured useless-entities list
     */
    public int removeUselessEntities() {
        // Returns 0 without touching stats when entity optimization is off.
        if (!plugin.getConfigManager().isEntityOptimizationEnabled()) return 0;

        // Entries are matched against EntityType constant names, so case must match; a missing key
        // gives an empty list and nothing is removed.
        List<String> uselessTypes = plugin.getConfigManager().getConfig()
                .getStringList("entity-optimization.useless-entities");
        int removed = 0;

        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : new ArrayList<>(world.getEntities())) {
                if (entity instanceof Player) continue;
                if (uselessTypes.contains(entity.getType().name())) {
                    entity.remove();
                    removed++;
                }
            }
        }

        plugin.getStatsManager().addEntitiesRemoved(removed);
        return removed;
    }

    /**
     * Removes dropped items older than configured lifetime
     */
    public int removeOldDroppedItems() {
        if (!plugin.getConfigManager().isAntiLagEnabled()) return 0;

        long lifetime = plugin.getConfigManager().getDroppedItemLifetime();
        int removed = 0;

        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : new ArrayList<>(world.getEntities())) {
                if (entity instanceof Item item) {
                    // Lifetime is in seconds at 20 ticks each: with the default 300, an item goes
                    // once it has lived more than 6000 ticks.
                    if (item.getTicksLived() > lifetime * 20L) {
                        item.remove();
                        removed++;
                    }
                }
            }
        }

        plugin.getStatsManager().addEntitiesRemoved(removed);
        return removed;
    }

    /**
     * Removes entities from chunks that hold too many mobs or entities
     */
    public int trimOverloadedChunks() {
        if (!plugin.getConfigManager().isEntityOptimizationEnabled()) return 0;

        int maxEntities = plugin.getConfigManager().getMaxEntitiesPerChunk();
        int maxMobs = plugin.getConfigManager().getMaxMobsPerChunk();
        int removed = 0;

        for (World world : Bukkit.getWorlds()) {
            for (Chunk chunk : world.getLoadedChunks()) {
                Entity[] entities = chunk.getEntities();
                // Snapshot of the running total, so the later check can tell how many mobs this
                // chunk alone lost.
                int removedBeforeChunk = removed;

                List<LivingEntity> mobs = new ArrayList<>();
                List<Entity> others = new ArrayList<>();

                for (Entity e : entities) {
                    if (e instanceof Player) continue;
                    // Only these three kinds count as mobs; other living entities land in neither
                    // list and are never removed here, though they still count in entities.length.
                    if (e instanceof Monster || e instanceof Animals || e instanceof WaterMob) {
                        mobs.add((LivingEntity) e);
                    } else if (!(e instanceof LivingEntity)) {
                        others.add(e);
                    }
                }

                // Remove excess mobs
                if (mobs.size() > maxMobs) {
                    // Removal starts from the front in the order the chunk reported them: 40 mobs
                    // against a limit of 30 removes the first 10.
                    int toRemove = mobs.size() - maxMobs;
                    for (int i = 0; i < toRemove; i++) {
                        mobs.get(i).remove();
                        removed++;
                    }
                }

                // Remove all non-living entities if the chunk is still over the limit
                if (entities.length - (removed - removedBeforeChunk) > maxEntities) {
                    for (Entity e : others) {
                        if (e instanceof Player) continue;
                        e.remove();
                        removed++;
                    }
                }
            }
        }

        plugin.getStatsManager().addEntitiesRemoved(removed);
        return removed;
    }

    /**
     * Clear old arrows from the world
     */
    public int removeOldArrows() {
        // Reads its own keys rather than a ConfigManager getter, so it runs regardless of the
        // anti-lag switch.
        if (!plugin.getConfigManager().getConfig().getBoolean("anti-lag.remove-old-arrows", true))
            return 0;

        long maxAge = plugin.getConfigManager().getConfig().getLong("anti-lag.arrow-lifetime", 60L);
        int removed = 0;

        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : new ArrayList<>(world.getEntities())) {
                // Tipped arrows are kept; the default 60 seconds means 1200 ticks.
                if (entity instanceof Arrow arrow && !(arrow instanceof TippedArrow)) {
                    if (arrow.getTicksLived() > maxAge * 20L) {
                        arrow.remove();
                        removed++;
                    }
                }
            }
        }

        plugin.getStatsManager().addEntitiesRemoved(removed);
        return removed;
    }

    public int getTotalEntitiesInWorld(World world) {
        return world.getEntities().size();
    }

    public int getEntitiesInChunk(Chunk chunk) {
        return chunk.getEntities().length;
    }
}
