/*
 * Opens the dashboard with the command, clicks slots as the admin and checks the menu each opens,
 * its chat reply and what it saves to config.yml. On the Settings and Statistics menus slot 49
 * goes back, while on the dashboard it reloads. Clicks by a player without permission, in the
 * player's own inventory or in a foreign menu show the guard rules.
 */
package dev.teldadex.xoptimize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.teldadex.xoptimize.gui.MainDashboardGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** J11 to J13: the chest menus and their clicks. */
class MenuTest extends PluginHarness {

    @Test
    void dashboardButtonsOpenMenusAndRunActions() {
        run(admin, "xoptimize");
        // A filler slot sends nothing and opens nothing.
        assertEquals("", click(0));
        click(28);
        assertEquals("xOptimize | Settings", title());
        click(49);
        click(30);
        assertEquals("xOptimize | Statistics", title());
        click(49);
        assertEquals("xOptimize | Dashboard", title());

        // These placeholder buttons reply and close the menu, so it is reopened before the next
        // click.
        assertEquals("[xOptimize] Entity Manager - coming soon!", click(14));
        assertNull(admin.getOpenInventory());
        run(admin, "xoptimize");
        assertEquals("[xOptimize] Chunk Manager - coming soon!", click(16));
        run(admin, "xoptimize");
        // The player button reports the admin's ping of 42.
        assertTrue(click(32).endsWith("▶ Admin | Ping: 42ms"));
        run(admin, "xoptimize");
        assertTrue(click(31).contains("Optimization complete!"));
        assertEquals(1, plugin.getStatsManager().getTotalOptimizations());
        run(admin, "xoptimize");
        // On the dashboard slot 49 is reload, not back.
        assertEquals("[xOptimize] Configuration reloaded.", click(49));
    }

    @Test
    void menuActionsRefuseAPlayerWithoutThePermission() {
        Player bob = server.join("Bob", false, 0);
        // Opened directly, since the command refuses Bob.
        new MainDashboardGUI(plugin).open(bob);
        assertTrue(server.click(bob, 31));
        new MainDashboardGUI(plugin).open(bob);
        assertTrue(server.click(bob, 49));
        // Both action clicks are cancelled and refused, and no optimization is counted.
        assertEquals(2, bob.getMessages().stream().filter(m -> m.contains("don't have permission")).count());
        assertEquals(0, plugin.getStatsManager().getTotalOptimizations());
    }

    @Test
    void settingsTogglesAndValueButtonsSaveTheirKeys() {
        run(admin, "xoptimize");
        click(28);
        String[] keys = {"entity-optimization.enabled", "chunk-optimization.enabled", "tick-optimization.enabled",
            "memory-optimization.enabled", "anti-lag.enabled", "view-distance.dynamic-view-distance",
            "notifications.notify-admins"};
        // Slots 10 to 16 toggle the keys in order, each saved to disk at once.
        for (int i = 0; i < keys.length; i++) {
            click(10 + i);
            assertFalse(saved().getBoolean(keys[i], true), keys[i]);
        }
        assertTrue(slot(10).contains("Status » DISABLED"));

        // Slot 28 lowers the mob cap by 5 from 30 and slot 30 raises it by 5.
        assertTrue(click(28).contains("Max mobs/chunk set to 25"));
        assertTrue(click(30).contains("Max mobs/chunk set to 30"));
        plugin.getConfigManager().set("entity-optimization.max-mobs-per-chunk", 98);
        click(30);
        // 98 + 5 = 103 is held at 100.
        assertEquals(100, saved().getInt("entity-optimization.max-mobs-per-chunk", 0));
        assertTrue(slot(29).contains("Mobs/Chunk » 100"));

        // Slot 34 raises the max view distance by 1 from 10.
        assertTrue(click(34).contains("Max view distance set to 11"));
        plugin.getConfigManager().set("view-distance.max-view-distance", 5);
        click(32);
        // From 5, one click gives 4 and a second stays at 4.
        assertTrue(click(32).contains("Max view distance set to 4"));
        assertEquals(4, saved().getInt("view-distance.max-view-distance", 0));

        click(49);
        assertEquals("xOptimize | Dashboard", title());
    }

    @Test
    void clicksOutsideThePluginsMenusAreLeftAlone() {
        ItemStack named = new ItemStack(Material.EMERALD);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("Gem");
        named.setItemMeta(meta);

        run(admin, "xoptimize");
        click(28);
        admin.getOpenInventory().getBottomInventory().setItem(10, named);
        // Raw slot 64 is slot 10 of the bottom inventory below the 54 menu slots, so the toggle
        // there does nothing.
        click(54 + 10);
        assertTrue(saved().getBoolean("entity-optimization.enabled", false));

        // A chest of the same size with another title is not the plugin's, so the click is not
        // cancelled and nothing is saved.
        admin.openInventory(Bukkit.createInventory(null, 54, "Server Settings"));
        admin.getOpenInventory().getTopInventory().setItem(10, named);
        assertFalse(server.click(admin, 10));
        assertTrue(saved().getBoolean("entity-optimization.enabled", false));
    }

    @Test
    void statisticsShowsCardsWorldsAndHistory() {
        run(admin, "xoptimize");
        click(30);
        assertTrue(slot(10).contains("Current  » 20.00"));
        assertTrue(slot(12).contains("Memory Statistics"));
        assertTrue(slot(14).contains("Total Entities » 1"));
        assertTrue(slot(16).contains("Loaded Total   » 27"));
        // The world cards start at slot 28, and slot 31 holds a blank filler.
        assertTrue(slot(28).startsWith("world\n┃ Type     » NORMAL"));
        assertTrue(slot(30).startsWith("world_the_end\n┃ Type     » THE_END"));
        assertEquals(" \n", slot(31));
        assertTrue(slot(33).contains("Total Runs       » 0"));
        click(49);
        assertEquals("xOptimize | Dashboard", title());
    }
}
