/*
 * Gathers server figures for display: heap memory from the JVM memory bean, entity, chunk and
 * player counts from Bukkit, CPU load from the operating system bean, and uptime since
 * construction. It also holds running totals that the other managers feed through the add and
 * increment methods. Several methods return &-prefixed color codes for text translated elsewhere.
 */
package dev.teldadex.xoptimize.managers;

import com.sun.management.OperatingSystemMXBean;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.utils.C;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;

public class StatsManager {

    private final XOptimize plugin;
    /**
     * At most two decimals with trailing zeros dropped, so 18.5 prints as "18.5" and 20.0 as "20".
     */
    private final DecimalFormat df = new DecimalFormat("#.##");
    private final MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();

    // Running totals since startup
    private long totalOptimizations = 0;
    private long totalEntitiesRemoved = 0;
    private long totalChunksUnloaded = 0;
    private long totalMemoryFreed = 0;
    private long startTime;

    public StatsManager(XOptimize plugin) {
        this.plugin = plugin;
        this.startTime = System.currentTimeMillis();
    }

    // ---- Memory ----

    public long getUsedMemoryMB() {
        // Reads the memory bean's heap usage, a different source from MemoryManager, which reads
        // Runtime.
        MemoryUsage heap = memoryBean.getHeapMemoryUsage();
        return heap.getUsed() / 1024 / 1024;
    }

    public long getMaxMemoryMB() {
        MemoryUsage heap = memoryBean.getHeapMemoryUsage();
        // getMax() is -1 when the heap maximum is undefined, and integer division turns that into
        // 0.
        return heap.getMax() / 1024 / 1024;
    }

    public long getFreeMemoryMB() {
        // Headroom up to the maximum heap, not free space within the committed heap.
        return getMaxMemoryMB() - getUsedMemoryMB();
    }

    public double getMemoryPercent() {
        // A zero maximum, including the undefined case, reports 0 percent instead of dividing by
        // zero.
        if (getMaxMemoryMB() == 0) return 0;
        return (double) getUsedMemoryMB() / getMaxMemoryMB() * 100;
    }

    public String getMemoryBar(int length) {
        double percent = getMemoryPercent();
        // Truncates: 62.5% over a 20-character bar gives 12 full blocks and 8 light shade blocks,
        // all in one color picked from the percentage.
        int filled = (int) (percent / 100 * length);
        StringBuilder bar = new StringBuilder();
        String color = C.percentColor(percent);

        bar.append(color);
        for (int i = 0; i < length; i++) {
            bar.append(i < filled ? "\u2588" : "\u2591");
        }
        return bar.toString();
    }

    // ---- Entities ----

    public int getTotalEntities() {
        return Bukkit.getWorlds().stream()
                .mapToInt(w -> w.getEntities().size()).sum();
    }

    public int getTotalLivingEntities() {
        return Bukkit.getWorlds().stream()
                .mapToInt(w -> (int) w.getEntities().stream()
                        .filter(e -> e instanceof LivingEntity).count()).sum();
    }

    // ---- Chunks ----

    public int getTotalLoadedChunks() {
        return Bukkit.getWorlds().stream()
                .mapToInt(w -> w.getLoadedChunks().length).sum();
    }

    // ---- Players ----

    public int getOnlinePlayers() {
        return Bukkit.getOnlinePlayers().size();
    }

    public int getMaxPlayers() {
        return Bukkit.getMaxPlayers();
    }

    // ---- Uptime ----

    public String getUptime() {
        // Whole seconds, and hours never wrap: 3725 seconds gives "01h 02m 05s", and 100 hours
        // shows as "100h".
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format("%02dh %02dm %02ds", hours, minutes, secs);
    }

    // ---- Counters ----

    public void incrementOptimizations() { totalOptimizations++; }
    public void addEntitiesRemoved(long count) { totalEntitiesRemoved += count; }
    public void addChunksUnloaded(long count) { totalChunksUnloaded += count; }
    public void addMemoryFreed(long mb) { totalMemoryFreed += mb; }

    public long getTotalOptimizations() { return totalOptimizations; }
    public long getTotalEntitiesRemoved() { return totalEntitiesRemoved; }
    public long getTotalChunksUnloaded() { return totalChunksUnloaded; }
    public long getTotalMemoryFreedMB() { return totalMemoryFreed; }

    // ---- CPU Load ----

    public double getCPULoad() {
        try {
            OperatingSystemMXBean osBean = (OperatingSystemMXBean)
                    ManagementFactory.getOperatingSystemMXBean();
            // returns 0.0-1.0, negative if not available
            double load = osBean.getCpuLoad() * 100;
            // A negative reading becomes 0.0, so -1 comes only from the catch, such as when the
            // cast to the com.sun.management bean fails.
            return Math.max(0.0, load);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getCpuColor(double load) {
        // Negative load, meaning unknown, is gray; then green under 50, yellow under 80, red
        // otherwise.
        if (load < 0) return "&7";
        if (load < 50) return "&a";
        if (load < 80) return "&e";
        return "&c";
    }

    public String format(double value) {
        return df.format(value);
    }
}
