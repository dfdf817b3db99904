/*
 * Runs optimization passes by calling the entity, memory and chunk managers in a fixed order,
 * either as a measured full run or as an emergency run that also cuts view distance and alerts
 * admins. The emergencyMode flag is shared state: the emergency run sets it, a delayed task clears
 * it, and setEmergencyMode lets other code change it directly.
 */
package dev.teldadex.xoptimize.managers;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.utils.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class OptimizationManager {

    private final XOptimize plugin;
    private boolean emergencyMode = false;

    public OptimizationManager(XOptimize plugin) {
        this.plugin = plugin;
    }

    public OptimizationResult runFullOptimization() {
        long startTime = System.currentTimeMillis();
        int entitiesRemoved = 0;
        long memFreed = 0;

        EntityManager em = plugin.getEntityManager();
        MemoryManager mm = plugin.getMemoryManager();

        // Each pass already adds its count to stats; this sum only feeds the returned result.
        entitiesRemoved += em.removeUselessEntities();
        entitiesRemoved += em.removeOldDroppedItems();
        entitiesRemoved += em.removeOldArrows();
        entitiesRemoved += em.trimOverloadedChunks();

        long beforeMem = mm.getUsedMemoryMB();
        // Collection runs on another thread, so this method does not wait out its 200 ms sleep;
        // runGC records its own freed amount in stats.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> mm.runGC());
        // The second reading is taken on this thread right after scheduling, without waiting for
        // the collection task.
        memFreed = Math.max(0, beforeMem - mm.getUsedMemoryMB());

        // Update dynamic view distance
        plugin.getChunkManager().updateDynamicViewDistance();

        plugin.getStatsManager().incrementOptimizations();
        // Covers the synchronous passes and the view distance update, not the asynchronous
        // collection.
        long elapsed = System.currentTimeMillis() - startTime;

        return new OptimizationResult(entitiesRemoved, memFreed, elapsed);
    }

    public void runEmergencyOptimization() {
        emergencyMode = true;
        plugin.getEntityManager().removeUselessEntities();
        plugin.getEntityManager().removeOldDroppedItems();
        // Chunks are trimmed before arrows are cleared, the reverse of the full run, and removal
        // counts are not gathered.
        plugin.getEntityManager().trimOverloadedChunks();
        plugin.getEntityManager().removeOldArrows();

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> plugin.getMemoryManager().runGC());

        // Reduce view distance
        int minVD = plugin.getConfigManager().getMinViewDistance();
        // Every world drops to the configured minimum, 4 by default.
        Bukkit.getWorlds().forEach(w -> w.setViewDistance(minVD));

        MessageUtil msg = plugin.getMessageUtil();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.hasPermission("xoptimize.admin")) {
                p.sendMessage(msg.get("notifications.tps-critical-alert", "{tps}",
                        String.format("%.2f", plugin.getTpsManager().getCurrentTPS())));
            }
        }

        // Cooldown for 60 seconds
        Bukkit.getScheduler().runTaskLater(plugin, () -> emergencyMode = false, 1200L);
    }

    public boolean isEmergencyMode() { return emergencyMode; }
    public void setEmergencyMode(boolean mode) { this.emergencyMode = mode; }

    // ---- Result ----
    public static class OptimizationResult {
        /**
         * Fields are final, so a result cannot change after construction.
         */
        public final int entitiesRemoved;
        public final long memoryFreedMB;
        public final long elapsedMs;

        public OptimizationResult(int entitiesRemoved, long memoryFreedMB, long elapsedMs) {
            this.entitiesRemoved = entitiesRemoved;
            this.memoryFreedMB = memoryFreedMB;
            this.elapsedMs = elapsedMs;
        }
    }
}
