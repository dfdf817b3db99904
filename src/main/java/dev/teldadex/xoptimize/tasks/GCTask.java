/*
 * Runs garbage collection through the memory manager while memory optimization is enabled, and
 * logs the amount freed only when that amount is positive.
 */
package dev.teldadex.xoptimize.tasks;

import dev.teldadex.xoptimize.XOptimize;

import org.bukkit.scheduler.BukkitRunnable;

public class GCTask extends BukkitRunnable {

    private final XOptimize plugin;

    public GCTask(XOptimize plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // The flag is read on each run, so turning it off stops collection from the next run on.
        if (!plugin.getConfigManager().isMemoryOptimizationEnabled()) return;
        long freed = plugin.getMemoryManager().runGC();
        // A result of zero or less logs nothing, so runs that free nothing stay quiet.
        if (freed > 0) {
            plugin.getLogger().info("[xOptimize] GC completed. Freed ~" + freed + "MB of memory.");
        }
    }
}
