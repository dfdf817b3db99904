/*
 * Builds a 54-slot chest view of server statistics and opens it for one player. open reads live
 * figures from StatsManager, TPSManager and OptimizationManager, paints the background with fill,
 * then overwrites chosen slots with skull or block icons whose lore carries the numbers. Nothing
 * is cached: each call reads current values and builds a fresh inventory, so the view is a
 * snapshot that does not change while it stays open. Clicks on it are handled by PlayerListener,
 * which relies on the exact title and on slot 49 for the back button.
 */
package dev.teldadex.xoptimize.gui;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.managers.StatsManager;
import dev.teldadex.xoptimize.managers.TPSManager;
import dev.teldadex.xoptimize.utils.C;
import dev.teldadex.xoptimize.utils.ItemBuilder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Builds the six-row statistics view. The title must stay as it is, because PlayerListener
 * matches it to cancel clicks here and to send slot 49 back to the dashboard.
 */
public class StatsGUI {

    /**
     * Skin texture values, one per skull icon, handed to ItemBuilder.skull and skullGlow as they
     * stand; nothing in this class reads or parses them.
     */
    private static final String TX_CHART   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTliZjMyOTJlMTI2YTEwNWI1NGViYTcxM2FhMWIxNTJkNTQxYTFkODkzODgyOWM1NjM2NGQxNzhlZDIyYmYifX19";
    private static final String TX_MEMORY  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTZiYTZhMjFiNWI5NzZmYjlhNTFhNmEyYjI5YmViY2E2YjA2YTdlNjMwNDcwNzg3MTJmMTZmYjIzNDU3YSJ9fX0=";
    private static final String TX_ENTITY  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTdiZDE3ZWQyNWFhODhlMzgzN2I4OGVlNGQ3YWU2Mzc1MGU4NmFjYzc2ZDM2MzhkM2NkZjNiNzc2OGY4MiJ9fX0=";
    private static final String TX_CHUNK   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTI1MDY3OTc0YmZiNzliNzk4MzljNGJkOGYxMTVkMzUxNDIxNmY5ZjBiNGI4ZjBkN2Y1MjBmMTk3NDEzOSJ9fX0=";
    private static final String TX_HISTORY = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTdhM2UwYjI3Y2NhNWVhNTYyNWM0MDk2N2Y2ZjY0ZGVmOTk3ZDliZWM1ZTYzMGExZTMyNzUzOGI1N2M2MiJ9fX0=";
    private static final String TX_BACK    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmQ2OWUwNmU1ZGFkZmQ4NGU1ZjNkMWMyMTA2M2YyNTJlNjY0MDYzMzUyODc0OTMzNWNmZDFhN2YxNGE1OGMifX19";

    private final XOptimize plugin;

    public StatsGUI(XOptimize plugin) { this.plugin = plugin; }

    /**
     * Builds and shows a new inventory on each call. Opening it replaces whatever view the player
     * had open, which is how PlayerListener moves a player here from the dashboard.
     */
    public void open(Player player) {
        // A null holder ties the inventory to no block or entity, so the title is the only thing
        // that identifies this view.
        Inventory inv = Bukkit.createInventory(null, 54,
                "§8xOptimize §3| §fStatistics");

        StatsManager st  = plugin.getStatsManager();
        TPSManager tps   = plugin.getTpsManager();
        // The current TPS and memory percent are read once and reused for several lines, so an
        // icon's header and its value lines always show the same reading.
        double tv        = tps.getCurrentTPS();
        String tc        = C.tpsColor(tv);
        double mp        = st.getMemoryPercent();
        String mc        = C.percentColor(mp);

        // Must run before the icons are placed, because it writes all 54 slots; called later, it
        // would cover every icon with filler.
        fill(inv);

        // TPS Stats
        inv.setItem(10, ItemBuilder.skull(TX_CHART,
            C.c(tc) + "&lTPS Statistics",
            "&8┃ &7Current  &8» " + C.c(tc) + String.format("%.2f", tv),
            "&8┃ &71 Minute &8» " + C.c(C.tpsColor(tps.getAverageTPS1m())) + String.format("%.2f", tps.getAverageTPS1m()),
            "&8┃ &75 Minute &8» " + C.c(C.tpsColor(tps.getAverageTPS5m())) + String.format("%.2f", tps.getAverageTPS5m()),
            "&8┃ &715 Min   &8» " + C.c(C.tpsColor(tps.getAverageTPS15m())) + String.format("%.2f", tps.getAverageTPS15m()),
            "&8┃",
            "&8┃ &7Status    &8» " + C.c(tps.getTPSStatus()),
            "&8┃ &7Emergency &8» " + (plugin.getOptimizationManager().isEmergencyMode() ? "&cACTIVE" : "&aNORMAL")));

        // Memory Stats
        inv.setItem(12, ItemBuilder.skull(TX_MEMORY,
            "&#00D4FF&lMemory Statistics",
            "&8┃ &7Used   &8» " + C.c(mc) + st.getUsedMemoryMB() + " MB",
            "&8┃ &7Max    &8» &f" + st.getMaxMemoryMB() + " MB",
            "&8┃ &7Free   &8» &a" + st.getFreeMemoryMB() + " MB",
            "&8┃ &7Usage  &8» " + C.c(mc) + String.format("%.1f%%", mp),
            "&8┃",
            "&8┃ " + C.bar(mp, 18, mc, "&8"),
            "&8┃",
            "&8┃ &7Freed Total &8» &b" + st.getTotalMemoryFreedMB() + " MB"));

        // Entity Stats
        int te = st.getTotalEntities();
        // Colour tiers for the entity total are above 800 red, above 400 orange, otherwise green.
        // For example, 800 and 401 are orange, while 400 is green.
        String ec = te > 800 ? "&#FF5555" : te > 400 ? "&#FFAA00" : "&#55FF55";
        inv.setItem(14, ItemBuilder.skull(TX_ENTITY,
            "&#FFD700&lEntity Statistics",
            "&8┃ &7Total Entities &8» " + C.c(ec) + te,
            "&8┃ &7Living         &8» &f" + st.getTotalLivingEntities(),
            "&8┃",
            "&8┃ &7Removed Total  &8» &6" + st.getTotalEntitiesRemoved()));

        // Chunk Stats
        inv.setItem(16, ItemBuilder.skull(TX_CHUNK,
            "&#44FF88&lChunk Statistics",
            "&8┃ &7Loaded Total   &8» &f" + st.getTotalLoadedChunks(),
            "&8┃ &7Worlds         &8» &f" + Bukkit.getWorlds().size(),
            "&8┃",
            "&8┃ &7Unloaded Total &8» &a" + st.getTotalChunksUnloaded()));

        // World breakdown
        List<World> worlds = Bukkit.getWorlds();
        // Icon and colour are picked by the world's position in Bukkit's world list, not by its
        // environment. The second loaded world gets netherrack whatever type it is.
        Material[] wm = {Material.GRASS_BLOCK, Material.NETHERRACK, Material.END_STONE, Material.BLUE_ICE};
        String[]   wc = {"&a", "&c", "&f", "&b"};
        // Only the first four worlds get a slot, 28 to 31, one for each entry of the two arrays.
        // With five worlds the fifth is not shown; with one world, slots 29 to 31 keep their
        // filler.
        for (int i = 0; i < Math.min(worlds.size(), 4); i++) {
            World w = worlds.get(i);
            inv.setItem(28 + i, ItemBuilder.of(wm[i], wc[i] + "&l" + w.getName(),
                "&8┃ &7Type     &8» &f" + w.getEnvironment().name(),
                "&8┃ &7Chunks   &8» &f" + w.getLoadedChunks().length,
                "&8┃ &7Entities &8» &f" + w.getEntities().size(),
                "&8┃ &7Players  &8» &f" + w.getPlayers().size(),
                "&8┃ &7Weather  &8» " + (w.hasStorm() ? "&bStorming" : "&eClear")));
        }

        // History
        inv.setItem(33, ItemBuilder.skullGlow(TX_HISTORY,
            "&#CC88FF&lOptimization History",
            "&8┃ &7Total Runs       &8» &d" + st.getTotalOptimizations(),
            "&8┃ &7Entities Removed &8» &6" + st.getTotalEntitiesRemoved(),
            "&8┃ &7Memory Freed     &8» &b" + st.getTotalMemoryFreedMB() + " MB",
            "&8┃ &7Chunks Unloaded  &8» &a" + st.getTotalChunksUnloaded(),
            "&8┃",
            "&8┃ &7Uptime &8» &f" + st.getUptime()));

        // Back
        inv.setItem(49, ItemBuilder.skull(TX_BACK,
            "&7&lBack to Dashboard",
            "&8┃ &7Click &8» &aGo Back"));

        player.openInventory(inv);
    }

    /**
     * Lays out the frame in three passes: every slot gets the plain filler, the top row (0 to 8)
     * and bottom row (45 to 53) get the accent filler, then the middle rows' outer columns get the
     * border filler. Later writes win, so this order decides which filler shows in each slot.
     */
    private void fill(Inventory inv) {
        for (int i = 0; i < 54; i++) inv.setItem(i, ItemBuilder.filler());
        for (int i = 0;  i <  9; i++) inv.setItem(i, ItemBuilder.accentFiller());
        for (int i = 45; i < 54; i++) inv.setItem(i, ItemBuilder.accentFiller());
        // Both columns stop before the bottom row, so they leave the accent corners at 0, 8, 45 and
        // 53 alone.
        for (int i = 9;  i < 45; i += 9) inv.setItem(i,     ItemBuilder.borderFiller());
        // Right column is slots 17, 26, 35 and 44; the loop above covers the left column at 9, 18,
        // 27 and 36.
        for (int i = 17; i < 45; i += 9) inv.setItem(i, ItemBuilder.borderFiller());
    }
}
