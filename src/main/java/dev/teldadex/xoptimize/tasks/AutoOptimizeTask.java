/*
 * Runs one scheduled optimization pass. Each run it reads the current config flags, calls the
 * entity manager's cleanup and chunk-trimming steps if they are enabled, and then logs a one-line
 * summary of TPS, entity count and memory use. The flags are checked on every run, so a config
 * change takes effect on the next run without a restart.
 */
package dev.teldadex.xoptimize.tasks;

import dev.teldadex.xoptimize.XOptimize;

import org.bukkit.scheduler.BukkitRunnable;

public class AutoOptimizeTask extends BukkitRunnable {

    /**
     * Shared plugin instance. Each manager is looked up through it on every run instead of being
     * cached.
     */
    private final XOptimize plugin;

    public AutoOptimizeTask(XOptimize plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Entity cleanup
        if (plugin.getConfigManager().isEntityOptimizationEnabled()) {
            // The three cleanup calls are made in this fixed order, and only while entity
            // optimization is enabled.
            plugin.getEntityManager().removeUselessEntities();
            plugin.getEntityManager().removeOldDroppedItems();
            plugin.getEntityManager().removeOldArrows();
        }

        // Anti-lag
        if (plugin.getConfigManager().isAntiLagEnabled()) {
            // Anti-lag has its own check, so chunk trimming can run even when entity cleanup is
            // turned off.
            plugin.getEntityManager().trimOverloadedChunks();
        }

        double tps = plugin.getTpsManager().getCurrentTPS();
        // The summary is logged on every run, even when both features are disabled. The %d slots
        // need integer results from the memory getters, or String.format throws at run time.
        plugin.getLogger().info(String.format("[AutoOptimize] Ran scheduled optimization | TPS: %.2f | Entities: %d | Memory: %dMB/%dMB",
                tps,
                plugin.getStatsManager().getTotalEntities(),
                plugin.getStatsManager().getUsedMemoryMB(),
                plugin.getStatsManager().getMaxMemoryMB()));
    }
}
