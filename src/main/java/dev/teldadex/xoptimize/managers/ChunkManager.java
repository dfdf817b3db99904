package dev.teldadex.xoptimize.managers;

import dev.teldadex.xoptimize.XOptimize;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class ChunkManager {

    private final XOptimize plugin;

    public ChunkManager(XOptimize plugin) {
        this.plugin = plugin;
    }

    /**
     * Sets every world's view distance from the current TPS: the max view distance at or above the
     * warning threshold, the min below the critical threshold, and stepped evenly in between. With
     * thresholds 18 and 15 and distances 4 to 10, 16.5 TPS gives 7.
     */
    public void updateDynamicViewDistance() {
        ConfigManager cfg = plugin.getConfigManager();
        if (!cfg.isDynamicViewDistanceEnabled()) return;

        double tps = plugin.getTpsManager().getCurrentTPS();
        double warn = cfg.getTpsWarningThreshold();
        double crit = cfg.getTpsCriticalThreshold();
        int min = cfg.getMinViewDistance();
        int max = cfg.getMaxViewDistance();

        int vd;
        if (tps >= warn) vd = max;
        else if (tps < crit) vd = min;
        else vd = min + (int) ((tps - crit) / (warn - crit) * (max - min));

        for (World world : Bukkit.getWorlds()) {
            world.setViewDistance(vd);
        }
    }
}
