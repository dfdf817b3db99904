/*
 * Handles clicks in the plugin's three menus, which it tells apart only by their exact
 * colour-coded titles. Any click while one is open is cancelled so items cannot be moved. The raw
 * slot number then picks the action: dashboard slots open the other menus, run an optimization,
 * list players or reload. Settings slots flip boolean config keys or step two numeric limits, then
 * reopen the settings view, and the statistics view only goes back. Actions that change
 * configuration, reload or optimize each check the xoptimize.admin permission themselves.
 */
package dev.teldadex.xoptimize.listeners;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.gui.MainDashboardGUI;
import dev.teldadex.xoptimize.gui.SettingsGUI;
import dev.teldadex.xoptimize.gui.StatsGUI;
import dev.teldadex.xoptimize.managers.ConfigManager;
import dev.teldadex.xoptimize.managers.OptimizationManager;
import dev.teldadex.xoptimize.utils.ColorUtil;
import dev.teldadex.xoptimize.utils.MessageUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Routes clicks in the plugin's menus by title and slot index.
 */
public class PlayerListener implements Listener {

    private final XOptimize plugin;

    public PlayerListener(XOptimize plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        // Compared with its colour codes, which a renamed container's title cannot carry.
        String title = event.getView().getTitle();

        // Check if this is one of our GUIs
        boolean isDashboard = title.equals("§8xOptimize §3| §fDashboard");
        boolean isSettings = title.equals("§8xOptimize §3| §fSettings");
        boolean isStats = title.equals("§8xOptimize §3| §fStatistics");

        if (!isDashboard && !isSettings && !isStats) return;
        // Cancelled before the item checks, so clicks on empty slots, or in the player's own
        // inventory below the menu, are blocked too.
        event.setCancelled(true);

        // Clicks on empty slots or on items without meta stop here, with the click already
        // cancelled.
        if (event.getCurrentItem() == null || event.getCurrentItem().getType().isAir()) return;
        if (!event.getCurrentItem().hasItemMeta()) return;

        // Raw slots number the menu's own slots from 0 and continue past them into the player's
        // inventory, so a case below refers to the menu only when its number is below the menu's
        // size.
        int slot = event.getRawSlot();

        MessageUtil msg = plugin.getMessageUtil();

        // These are separate ifs, but a title can equal only one of the three strings, so at most
        // one block runs.
        if (isDashboard) {
            switch (slot) {
                case 28: // Settings
                    new SettingsGUI(plugin).open(player);
                    break;
                case 30: // Statistics
                    new StatsGUI(plugin).open(player);
                    break;
                case 31: // Optimize Now
                    player.closeInventory();
                    runOptimization(player);
                    break;
                case 32: // Online Players
                    player.closeInventory();
                    showPlayerList(player);
                    break;
                case 14: // Entity Manager
                    player.closeInventory();
                    player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Entity Manager - coming soon!"));
                    break;
                case 16: // Chunk Manager
                    player.closeInventory();
                    player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Chunk Manager - coming soon!"));
                    break;
                // The menu is closed before the permission check, so a refused player is left with
                // no menu open.
                case 49: // Reload
                    player.closeInventory();
                    if (!player.hasPermission("xoptimize.admin")) {
                        player.sendMessage(msg.get("no-permission"));
                        return;
                    }
                    plugin.reload();
                    player.sendMessage(msg.get("reload-success"));
                    break;
            }
        }

        if (isSettings) {
            ConfigManager cfg = plugin.getConfigManager();
            switch (slot) {
                case 10:
                    toggleConfig(player, "entity-optimization.enabled");
                    break;
                case 11:
                    toggleConfig(player, "chunk-optimization.enabled");
                    break;
                case 12:
                    toggleConfig(player, "tick-optimization.enabled");
                    break;
                case 13:
                    toggleConfig(player, "memory-optimization.enabled");
                    break;
                case 14:
                    toggleConfig(player, "anti-lag.enabled");
                    break;
                case 15:
                    toggleConfig(player, "view-distance.dynamic-view-distance");
                    break;
                case 16:
                    toggleConfig(player, "notifications.notify-admins");
                    break;
                case 28:
                case 30: {
                    if (!player.hasPermission("xoptimize.admin")) {
                        player.sendMessage(msg.get("no-permission"));
                        return;
                    }
                    // The limit is read once. Each click writes the new value through
                    // ConfigManager.set and then opens a freshly built settings view.
                    int currentMob = cfg.getMaxMobsPerChunk();
                    if (slot == 30) {
                        // Slot 30 adds 5 up to 100, and slot 28 subtracts 5 down to 5, with any
                        // click. For example, 98 becomes 100 and 7 becomes 5.
                        int newMob = Math.min(100, currentMob + 5);
                        cfg.set("entity-optimization.max-mobs-per-chunk", newMob);
                        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Max mobs/chunk set to &e" + newMob));
                    } else {
                        int newMob = Math.max(5, currentMob - 5);
                        cfg.set("entity-optimization.max-mobs-per-chunk", newMob);
                        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Max mobs/chunk set to &e" + newMob));
                    }
                    new SettingsGUI(plugin).open(player);
                    break;
                }
                case 32:
                case 34: {
                    if (!player.hasPermission("xoptimize.admin")) {
                        player.sendMessage(msg.get("no-permission"));
                        return;
                    }
                    int currentVD = cfg.getMaxViewDistance();
                    if (slot == 34) {
                        // Slot 34 adds 1 up to 32; slot 32 subtracts 1 but never goes below the
                        // configured minimum view distance.
                        int newVD = Math.min(32, currentVD + 1);
                        cfg.set("view-distance.max-view-distance", newVD);
                        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Max view distance set to &e" + newVD));
                    } else {
                        // The lower bound is read from config. If the minimum is above the current
                        // maximum, a decrease click raises the maximum to the minimum; for
                        // example, a current 6 with minimum 8 writes 8.
                        int newVD = Math.max(cfg.getMinViewDistance(), currentVD - 1);
                        cfg.set("view-distance.max-view-distance", newVD);
                        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Max view distance set to &e" + newVD));
                    }
                    new SettingsGUI(plugin).open(player);
                    break;
                }
                case 49:
                    new MainDashboardGUI(plugin).open(player);
                    break;
            }
        }

        // Only the back icon in slot 49 acts here; any other click in the statistics view was
        // already cancelled and does nothing more.
        if (isStats) {
            if (slot == 49) {
                new MainDashboardGUI(plugin).open(player);
            }
        }
    }

    /**
     * Flips a boolean config key, reading a missing key as true, so the first click on an absent
     * key writes false. The chat label is built from the path; for example, anti-lag.enabled
     * becomes anti lag → enabled. The settings view is then reopened.
     */
    private void toggleConfig(Player player, String path) {
        if (!player.hasPermission("xoptimize.admin")) {
            player.sendMessage(plugin.getMessageUtil().get("no-permission"));
            return;
        }
        boolean current = plugin.getConfigManager().getConfig().getBoolean(path, true);
        plugin.getConfigManager().set(path, !current);
        String pathName = path.replace(".", " → ").replace("-", " ");
        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7" + pathName + ": " + (!current ? "&aEnabled" : "&cDisabled")));
        new SettingsGUI(plugin).open(player);
    }

    /**
     * Runs the full optimization inside the click handler and waits for its result. The reported
     * entity count, freed megabytes and elapsed milliseconds all come from that single run.
     */
    private void runOptimization(Player player) {
        if (!player.hasPermission("xoptimize.admin")) {
            player.sendMessage(plugin.getMessageUtil().get("no-permission"));
            return;
        }
        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Running full optimization..."));
        OptimizationManager.OptimizationResult result = plugin.getOptimizationManager().runFullOptimization();
        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &aOptimization complete! &7Removed &e" + result.entitiesRemoved +
                " &7entities, freed &e" + result.memoryFreedMB + "MB &7in &e" + result.elapsedMs + "ms"));
    }

    /**
     * Lists every online player with their ping, the clicker included; unlike the other dashboard
     * actions that close the menu, it needs no permission.
     */
    private void showPlayerList(Player player) {
        player.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Online Players:"));
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            player.sendMessage(ColorUtil.color("  &8▶ &f" + p.getName() + " &8| &7Ping: &e" + p.getPing() + "ms"));
        }
    }
}
