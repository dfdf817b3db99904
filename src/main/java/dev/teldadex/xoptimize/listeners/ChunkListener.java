/*
 * Counts chunk unloads: each ChunkUnloadEvent adds one to the unloaded-chunk total that
 * StatsManager keeps and StatsGUI displays.
 */
package dev.teldadex.xoptimize.listeners;

import dev.teldadex.xoptimize.XOptimize;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;

public class ChunkListener implements Listener {

    private final XOptimize plugin;

    public ChunkListener(XOptimize plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        plugin.getStatsManager().addChunksUnloaded(1L);
    }
}
