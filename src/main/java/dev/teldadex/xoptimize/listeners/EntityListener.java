/*
 * Caps spawns per chunk by scanning the spawning chunk's entities on every event, keeping nothing
 * between events. Creature spawns are cancelled at a configured mob or total limit, and item
 * spawns at a configured item count. Each check runs only while its config switch is on.
 */
package dev.teldadex.xoptimize.listeners;

import dev.teldadex.xoptimize.XOptimize;

import org.bukkit.Chunk;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;

public class EntityListener implements Listener {

    private final XOptimize plugin;

    public EntityListener(XOptimize plugin) {
        this.plugin = plugin;
    }

    /**
     * Limit mob spawning per chunk
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (!plugin.getConfigManager().isEntityOptimizationEnabled()) return;

        LivingEntity entity = event.getEntity();

        // Never limit players
        if (entity instanceof Player) return;

        Chunk chunk = entity.getLocation().getChunk();
        int mobCount = 0;
        int totalCount = 0;

        // Players are left out of both counts. The mob count takes any non-player LivingEntity,
        // monster or not, and the total takes every other entity as well.
        for (Entity e : chunk.getEntities()) {
            if (e instanceof Player) continue;
            totalCount++;
            if (e instanceof Monster || e instanceof LivingEntity) {
                mobCount++;
            }
        }

        int maxMobs = plugin.getConfigManager().getMaxMobsPerChunk();
        int maxTotal = plugin.getConfigManager().getMaxEntitiesPerChunk();

        // Only monsters face the mob cap, but every creature faces the total cap. With caps 30 and
        // 50, a cow in a chunk of 35 living and 40 total entities spawns, while a zombie there is
        // cancelled.
        if (entity instanceof Monster && mobCount >= maxMobs) {
            event.setCancelled(true);
            return;
        }

        if (totalCount >= maxTotal) {
            event.setCancelled(true);
        }
    }

    /**
     * Limit item spawning (anti-lag)
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onItemSpawn(ItemSpawnEvent event) {
        if (!plugin.getConfigManager().isAntiLagEnabled()) return;

        Chunk chunk = event.getEntity().getLocation().getChunk();
        int itemCount = 0;
        for (Entity e : chunk.getEntities()) {
            if (e instanceof Item) itemCount++;
        }

        // Read on every item spawn, with 100 when the key is missing; a limit of 0 or less cancels
        // every item spawn.
        int limit = plugin.getConfigManager().getConfig().getInt("anti-lag.max-items-per-chunk", 100);
        if (itemCount >= limit) {
            event.setCancelled(true);
        }
    }
}
