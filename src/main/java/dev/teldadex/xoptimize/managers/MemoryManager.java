/*
 * Reads heap figures from Runtime in whole megabytes and triggers garbage collection, reporting
 * how far used memory dropped.
 */
package dev.teldadex.xoptimize.managers;

import dev.teldadex.xoptimize.XOptimize;

public class MemoryManager {

    private final XOptimize plugin;

    public MemoryManager(XOptimize plugin) {
        this.plugin = plugin;
    }

    /**
     * Suggests garbage collection and frees memory
     */
    public long runGC() {
        long before = getUsedMemoryMB();
        System.gc();
        // Blocks the calling thread about 200 ms so collection can run before the second reading;
        // an interrupt just ends the wait early.
        try { Thread.sleep(200); } catch (InterruptedException ignored) {}
        long after = getUsedMemoryMB();
        // A rise in usage is reported as 0 rather than a negative amount.
        long freed = Math.max(0, before - after);
        plugin.getStatsManager().addMemoryFreed(freed);
        return freed;
    }

    public long getUsedMemoryMB() {
        // Integer division floors, so amounts under 1 MB read as 0.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024;
    }

    public long getMaxMemoryMB() {
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    public long getFreeMemoryMB() {
        return Runtime.getRuntime().freeMemory() / 1024 / 1024;
    }

    public boolean isLowMemory() {
        // Compares the room left up to the maximum heap size, not only within the committed heap.
        long threshold = plugin.getConfigManager().getConfig()
                .getLong("memory-optimization.low-memory-threshold", 256);
        // With a 4096 MB maximum and 3900 MB used, 196 is under the default 256, so memory counts
        // as low.
        return getMaxMemoryMB() - getUsedMemoryMB() < threshold;
    }

    public double getMemoryUsagePercent() {
        long max = getMaxMemoryMB();
        if (max == 0) return 0;
        return (double) getUsedMemoryMB() / max * 100.0;
    }
}
