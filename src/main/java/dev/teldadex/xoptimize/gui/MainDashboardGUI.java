/*
 * Builds a six-row chest view of live server statistics and opens it for one player. open reads
 * each value once from the plugin's stats, TPS, optimization and config managers, lays down the
 * border with fill, and then puts glowing cards made by createGlowItem into fixed slots. Every
 * card is a snapshot taken at open time and does not refresh while the view stays open. The border
 * must be placed before the cards because setItem replaces whatever a slot already holds. The
 * class itself handles no clicks, so the title and slot numbers are what ties a click back to a
 * card.
 */
package dev.teldadex.xoptimize.gui;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.managers.StatsManager;
import dev.teldadex.xoptimize.managers.TPSManager;
import dev.teldadex.xoptimize.utils.C;
import dev.teldadex.xoptimize.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainDashboardGUI {

    /**
     * Source of every manager and config value read in open.
     */
    private final XOptimize plugin;

    public MainDashboardGUI(XOptimize plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        // The holder is null and 54 gives six rows of nine. The title uses § codes directly
        // instead of going through C.c.
        Inventory inv = Bukkit.createInventory(null, 54, "§8xOptimize §3| §fDashboard");

        StatsManager st  = plugin.getStatsManager();
        TPSManager   tps = plugin.getTpsManager();
        // The TPS is read once and reused for both the printed number and its color, so the two
        // always agree. The 1, 5 and 15 minute averages, by contrast, are each fetched twice per
        // line.
        double  tv = tps.getCurrentTPS();
        // tc and mc are color prefixes chosen by C from the values. They are concatenated raw into
        // names and run through C.c again when createGlowItem colors each line.
        String  tc = C.tpsColor(tv);
        double  mp = st.getMemoryPercent();
        String  mc = C.percentColor(mp);

        // Fill
        fill(inv);

        // ── Row 1 (10–16) ─── 4 STAT CARDS + filler
        inv.setItem(10, createGlowItem(Material.CLOCK,
                tc + "&lTPS Monitor",
                "&8┃ &7Current    &8» " + C.c(tc) + String.format("%.2f", tv),
                "&8┃ &7Status     &8» " + C.c(tps.getTPSStatus()),
                "&8┃ &71 min      &8» " + C.c(C.tpsColor(tps.getAverageTPS1m())) + String.format("%.2f", tps.getAverageTPS1m()),
                "&8┃ &75 min      &8» " + C.c(C.tpsColor(tps.getAverageTPS5m())) + String.format("%.2f", tps.getAverageTPS5m()),
                "&8┃ &715 min     &8» " + C.c(C.tpsColor(tps.getAverageTPS15m())) + String.format("%.2f", tps.getAverageTPS15m()),
                "&8┃",
                "&8┃ &7Emergency  &8» " + (plugin.getOptimizationManager().isEmergencyMode() ? "&cACTIVE" : "&aNORMAL")));

        // The memory card reuses mp and mc, so the usage line and the bar share one reading and
        // one color.
        inv.setItem(12, createGlowItem(Material.COMPARATOR,
                "&#00D4FF&lMemory Monitor",
                "&8┃ &7Used   &8» " + C.c(mc) + st.getUsedMemoryMB() + " MB",
                "&8┃ &7Max    &8» &f" + st.getMaxMemoryMB() + " MB",
                "&8┃ &7Free   &8» &a" + st.getFreeMemoryMB() + " MB",
                "&8┃ &7Usage  &8» " + C.c(mc) + String.format("%.1f%%", mp),
                "&8┃",
                "&8┃ " + C.bar(mp, 18, mc, "&8"),
                "&8┃",
                "&8┃ &7Freed Total &8» &b" + st.getTotalMemoryFreedMB() + " MB"));

        int te = st.getTotalEntities();
        // The comparisons are strict. A count of 900 is red, 800 or 500 is orange, and 400 or
        // fewer is green.
        String ec = te > 800 ? "&#FF5555" : te > 400 ? "&#FFAA00" : "&#55FF55";
        inv.setItem(14, createGlowItem(Material.TOTEM_OF_UNDYING,
                "&#FFD700&lEntity Manager",
                "&8┃ &7Total Entities &8» " + C.c(ec) + te,
                "&8┃ &7Living         &8» &f" + st.getTotalLivingEntities(),
                "&8┃ &7Max/Chunk      &8» &f" + plugin.getConfigManager().getMaxEntitiesPerChunk(),
                "&8┃ &7Mobs/Chunk     &8» &f" + plugin.getConfigManager().getMaxMobsPerChunk(),
                "&8┃",
                "&8┃ &7Total Removed  &8» &6" + st.getTotalEntitiesRemoved(),
                "&8┃",
                "&8┃ &7Click &8» &aOpen Entity Manager"));

        // The world count comes from Bukkit at open time, not from StatsManager.
        inv.setItem(16, createGlowItem(Material.FILLED_MAP,
                "&#44FF88&lChunk Manager",
                "&8┃ &7Loaded Chunks &8» &f" + st.getTotalLoadedChunks(),
                "&8┃ &7Worlds        &8» &f" + Bukkit.getWorlds().size(),
                "&8┃ &7Dynamic VD    &8» " + (plugin.getConfigManager().isDynamicViewDistanceEnabled() ? "&aEnabled" : "&cDisabled"),
                "&8┃ &7View Distance &8» &f" + plugin.getConfigManager().getMaxViewDistance(),
                "&8┃",
                "&8┃ &7Click &8» &aOpen Chunk Manager"));

        // ── Row 3 (28–34) ─── ACTION BUTTONS
        // Optimize — center stage
        inv.setItem(31, createGlowItem(Material.NETHER_STAR,
                "&#FFD700&lRun Full Optimization",
                "&8┃ &7Performs a complete server sweep:",
                "&8┃ &8> &7Remove useless entities",
                "&8┃ &8> &7Clear dropped items & arrows",
                "&8┃ &8> &7Trim overloaded chunks",
                "&8┃ &8> &7Free memory (GC)",
                "&8┃",
                "&8┃ &7Click &8» &aRun Now",
                "&8┃ &7Total runs &8» &6" + st.getTotalOptimizations()));

        // Action buttons sit at 28, 30, 31, 32 and 34, so slots 29 and 33 keep the plain filler
        // from fill.
        inv.setItem(28, createGlowItem(Material.ANVIL,
                "&#FF6B6B&lSettings",
                "&8┃ &7Configure xOptimize options",
                "&8┃ &7Toggle features on/off live",
                "&8┃",
                "&8┃ &7Click &8» &aOpen Settings"));

        inv.setItem(30, createGlowItem(Material.BOOK,
                "&#CC88FF&lStatistics",
                "&8┃ &7Detailed server statistics",
                "&8┃ &7Per-world breakdown & history",
                "&8┃",
                "&8┃ &7Click &8» &aOpen Stats"));

        inv.setItem(32, createGlowItem(Material.DIAMOND_CHESTPLATE,
                "&#5599FF&lPlayers",
                "&8┃ &7Online &8» &f" + st.getOnlinePlayers() + "&8/&f" + st.getMaxPlayers(),
                "&8┃",
                "&8┃ &7Click &8» &aView Player List"));

        inv.setItem(34, createGlowItem(Material.PAPER,
                "&7&lPlugin Info",
                "&8┃ &7Plugin  &8» &bxOptimize",
                "&8┃ &7Version &8» &f" + plugin.getDescription().getVersion(),
                "&8┃ &7Author  &8» &6ExampleAuthor",
                "&8┃ &7Uptime  &8» &f" + st.getUptime(),
                "&8┃",
                "&8┃ &7Server &8» &f" + Bukkit.getVersion()));

        // Reload
        inv.setItem(49, createGlowItem(Material.EMERALD,
                "&a&lReload Config",
                "&8┃ &7Reloads all configuration files",
                "&8┃",
                "&8┃ &7Click &8» &aReload"));

        // Every slot is set before the view is shown, so the player never sees a half-built
        // layout.
        player.openInventory(inv);
    }

    /**
     * Order matters because each loop overwrites the one before it. The plain filler goes down
     * first, then the top and bottom rows, then the left column (9 to 36) and the right column
     * (17 to 44) in steps of nine.
     */
    private void fill(Inventory inv) {
        for (int i = 0; i < 54; i++) inv.setItem(i, ItemBuilder.filler());
        for (int i = 0; i < 9; i++) inv.setItem(i, ItemBuilder.accentFiller());
        for (int i = 45; i < 54; i++) inv.setItem(i, ItemBuilder.accentFiller());
        // The bound of 45 stops the column loops at 36 and 44. The four corners 0, 8, 45 and 53
        // therefore keep the accent item from the row loops.
        for (int i = 9; i < 45; i += 9) inv.setItem(i, ItemBuilder.borderFiller());
        for (int i = 17; i < 45; i += 9) inv.setItem(i, ItemBuilder.borderFiller());
    }

    /**
     * Helper method to create items with an enchantment glow
     * without showing the enchantment tooltip.
     */
    private ItemStack createGlowItem(Material material, String displayName, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        // If getItemMeta gives null, the bare stack is returned with no name, lore or glow.
        if (meta != null) {
            meta.setDisplayName(C.c(displayName));
            
            // An empty lore array leaves the item's default lore untouched. Otherwise every line
            // is colored through C.c.
            if (lore != null && lore.length > 0) {
                List<String> coloredLore = new ArrayList<>();
                for (String line : lore) {
                    coloredLore.add(C.c(line));
                }
                meta.setLore(coloredLore);
            }

            // The true flag lets the level ignore the enchantment's normal limits. HIDE_ENCHANTS
            // keeps the glow while removing the enchantment line from the tooltip.
            meta.addEnchant(Enchantment.MENDING, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

            // Bukkit's getItemMeta returns a copy, so the name, lore and glow take effect only
            // after this write-back.
            item.setItemMeta(meta);
        }

        return item;
    }
}
