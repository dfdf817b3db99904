/*
 * Checks the rules that the sweeps and text helpers rest on by calling C, MessageUtil and
 * EntityManager directly rather than through commands. Config values are changed with
 * ConfigManager.set right before each call. The admin in chunk 0,0 is part of every entity count.
 */
package dev.teldadex.xoptimize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.teldadex.xoptimize.managers.ConfigManager;
import dev.teldadex.xoptimize.managers.EntityManager;
import dev.teldadex.xoptimize.utils.C;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: colour codes, messages.yml, and which entities a sweep may remove. */
class RulesTest extends PluginHarness {

    @Test
    void colourCodesTranslateStripAndBand() {
        // The hex code becomes §x plus one § code for each of the six digits, and &l and &7 become
        // §l and §7.
        assertEquals("§x§0§0§D§4§F§F§lMemory §7x", C.c("&#00D4FF&lMemory &7x"));
        assertEquals("Memory x", C.strip("&#00D4FF&lMemory §7x"));
        // Each TPS band includes its lower bound, so 18, 15 and 10 take the better colour.
        assertEquals(List.of("&a", "&e", "&e", "&6", "&6", "&c"),
                List.of(C.tpsColor(18), C.tpsColor(17.99), C.tpsColor(15), C.tpsColor(14.99), C.tpsColor(10), C.tpsColor(9.99)));
        // Usage bands begin only strictly above 60 and 85.
        assertEquals(List.of("&a", "&e", "&e", "&c"),
                List.of(C.percentColor(60), C.percentColor(60.1), C.percentColor(85), C.percentColor(85.1)));
        // 39% of 8 is 3.12, so 3 cells are filled, and the off colour goes before the first empty
        // cell.
        assertEquals("&a███&8░░░░░", C.bar(39, 8, "&a", "&8"));
        // At 100% no cell is empty, so the off colour is never added.
        assertEquals("&a██", C.bar(100, 2, "&a", "&8"));
    }

    @Test
    void messagesFileIsWrittenWhenAbsentAndKeptWhenEdited() throws Exception {
        File messages = new File(plugin.getDataFolder(), "messages.yml");
        Files.writeString(messages.toPath(), "notifications:\n  tps-critical-alert: '&cLow: {tps}'\n");
        server.getPluginManager().disablePlugin(plugin);
        // Re-enabling reads the edited file and does not overwrite it.
        server.getPluginManager().enablePlugin(plugin);
        assertEquals("§cLow: 12.35", plugin.getMessageUtil().get("notifications.tps-critical-alert", "{tps}", "12.35"));
        // A key absent from the edited file comes back as itself.
        assertEquals("no-permission", plugin.getMessageUtil().get("no-permission"));

        assertTrue(messages.delete());
        server.getPluginManager().disablePlugin(plugin);
        server.getPluginManager().enablePlugin(plugin);
        // With the file deleted, enabling writes the bundled copy again.
        assertTrue(Files.readString(messages.toPath()).contains("{tps}"));
    }

    @Test
    void trimmingRemovesExcessMobsFirstAndNonLivingOnlyWhileStillOver() {
        ConfigManager cfg = plugin.getConfigManager();
        // The cap is raised so that all 46 spawns pass.
        cfg.set("entity-optimization.max-entities-per-chunk", 100);
        spawn(EntityType.COW, 35);
        spawn(EntityType.VILLAGER, 1);
        spawn(EntityType.DROPPED_ITEM, 10);
        EntityManager em = plugin.getEntityManager();
        // 47 entities with the admin, 42 after the 5 extra cows: under 50, so the items stay
        cfg.set("entity-optimization.max-entities-per-chunk", 50);
        // Only the 5 cows over the mob cap of 30 go.
        assertEquals(5, em.trimOverloadedChunks());
        assertEquals(42, world().getEntities().size());
        spawn(EntityType.SQUID, 3);
        spawn(EntityType.DROPPED_ITEM, 8);
        // 53: the first 3 mobs over the cap go, and 50 is still over 45, so all 18 items go
        cfg.set("entity-optimization.max-entities-per-chunk", 45);
        assertEquals(21, em.trimOverloadedChunks());
        assertEquals(32, world().getEntities().size());
    }

    @Test
    void sweepsKeepPlayersAndTippedArrowsAndFollowTheirSwitches() {
        ConfigManager cfg = plugin.getConfigManager();
        EntityManager em = plugin.getEntityManager();
        // PLAYER is listed, yet the sweep removes only the 2 cows and keeps the admin.
        cfg.set("entity-optimization.useless-entities", List.of("PLAYER", "COW"));
        spawn(EntityType.COW, 2);
        assertEquals(2, em.removeUselessEntities());
        assertEquals(List.of(admin), world().getEntities());

        spawnOld(EntityType.ARROW, EntityType.TIPPED_ARROW, EntityType.DROPPED_ITEM, EntityType.COW);
        cfg.set("entity-optimization.enabled", false);
        cfg.set("anti-lag.enabled", false);
        cfg.set("anti-lag.remove-old-arrows", false);
        // With every switch off, no sweep removes anything.
        assertEquals(0, em.removeUselessEntities() + em.removeOldDroppedItems() + em.removeOldArrows());
        cfg.set("anti-lag.remove-old-arrows", true);
        // Only the plain old arrow goes, and a second call finds nothing; the tipped arrow, item,
        // cow and admin make 4.
        assertEquals(1, em.removeOldArrows());
        assertEquals(0, em.removeOldArrows());
        assertEquals(4, world().getEntities().size());
    }
}
