/*
 * Drives the xoptimize command through the harness and checks what comes back. Each test
 * dispatches a command line as the op Admin, the console or the non-op Bob. It then checks the
 * colour-stripped chat reply, the open menu, the entities left in world and the optimization
 * counter. Entity counts start from the admin alone in chunk 0,0, with a mob cap of 30 and an
 * entity cap of 50 per chunk.
 */
package dev.teldadex.xoptimize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** J2 to J7, J9 and J10: /xoptimize and its subcommands. */
class CommandTest extends PluginHarness {

    @Test
    void dashboardOpensForAdminPlayersOnly() {
        run(admin, "xoptimize");
        assertEquals("xOptimize | Dashboard", title());
        // A fresh server reports 20.00 TPS, and 1/20 on slot 32 is the admin out of 20 slots.
        assertTrue(slot(10).contains("Current    » 20.00"));
        assertTrue(slot(32).contains("Online » 1/20"));
        // slot() joins name and lore with a newline, so more than two characters means the button
        // has real text.
        for (int s : new int[] {12, 14, 16, 28, 30, 31, 34, 49}) assertTrue(slot(s).length() > 2);
        admin.closeInventory();
        run(admin, "xoptimize gui");
        assertEquals("xOptimize | Dashboard", title());

        // The console is turned away before any menu code, since a menu needs a player.
        assertTrue(run(server.getConsoleSender(), "xoptimize").contains("Only a player"));
        Player bob = server.join("Bob", false, 0);
        // The empty, unknown and every named subcommand all give the permission refusal, so the
        // check comes before dispatch.
        for (String sub : List.of("", " gui", " stats", " gc", " reload", " nonsense")) {
            assertEquals("[xOptimize] You don't have permission to do that.", run(bob, "xoptimize" + sub));
        }
        assertNull(bob.getOpenInventory());
    }

    @Test
    void optimizeRemovesUselessOldAndExcessEntitiesAndCountsTheRun() {
        spawnOld(EntityType.EXPERIENCE_ORB, EntityType.EXPERIENCE_ORB, EntityType.EXPERIENCE_ORB,
                EntityType.DROPPED_ITEM, EntityType.DROPPED_ITEM, EntityType.ARROW, EntityType.TIPPED_ARROW);
        spawn(EntityType.DROPPED_ITEM, 1);
        // Cows are not stopped by the mob cap at spawn, only by the entity cap: 9 entities plus 40
        // cows stays under 50.
        assertEquals(40, spawn(EntityType.COW, 40));

        // The short form opt must run the full optimization.
        String said = run(admin, "xoptimize opt");
        // 3 orbs, 2 old items, 1 old arrow and the 10 cows over the mob cap of 30
        assertTrue(said.matches("(?s).*Removed 16 entities, freed \\d+MB in \\d+ms"), said);
        // the tipped arrow, the young item, 30 cows and the admin stay
        assertEquals(33, world().getEntities().size());
        assertEquals(1, plugin.getStatsManager().getTotalOptimizations());
    }

    @Test
    void statsShowsTheServerFigures() {
        // Entities 1 is the admin alone, and 27 is the chunks loaded at start, which the
        // statistics menu shows too.
        String said = run(admin, "xoptimize stats");
        for (String part : List.of("TPS: 20.00 | Status: EXCELLENT", "MB / ", "Entities: 1 | Chunks: 27",
                "Players: 1/20", "Uptime: 00h 00m", "Total Optimizations: 0")) {
            assertTrue(said.contains(part), part);
        }
    }

    @Test
    void tpsShowsCurrentAndAverages() {
        String said = run(admin, "xoptimize tps");
        for (String part : List.of("Current: 20.00", "1 min:   20.00", "5 min:   20.00", "15 min:  20.00", "Status: EXCELLENT")) {
            assertTrue(said.contains(part), part);
        }
    }

    @Test
    void gcRepliesOnTheMainThreadWithTheFreedMemory() throws InterruptedException {
        int from = admin.getMessages().size();
        assertTrue(run(admin, "xoptimize gc").contains("Running garbage collection..."));
        // The result comes back on a later tick, so ticking continues until a message after from
        // matches.
        tickUntil(() -> said(admin, from).matches("(?s).*GC complete! Freed ~\\d+MB"));
    }

    @Test
    void entitiesRemovesUselessAndOldOnesButTrimsNothing() {
        spawnOld(EntityType.EXPERIENCE_ORB, EntityType.EXPERIENCE_ORB, EntityType.DROPPED_ITEM, EntityType.ARROW);
        spawn(EntityType.COW, 40);
        // Only the 4 old or useless entities go; this subcommand does not trim the 40 cows down to
        // the mob cap.
        assertTrue(run(admin, "xoptimize entities").endsWith("Removed 4 entities."));
        assertEquals(41, world().getEntities().size());
    }

    @Test
    void helpListsTheCommandsUnderTheTypedLabel() {
        // The help text echoes the label typed, here the alias xopt.
        String help = run(admin, "xopt help");
        assertTrue(help.contains("/xopt optimize - Run full optimization"));
        assertTrue(help.contains("/xopt reload - Reload configuration"));
        assertEquals(help, run(admin, "xopt nonsense"));
    }

    @Test
    void tabCompletesSubcommandsForAdminsOnly() {
        // Completion ignores case, so ST matches stats, and the empty prefix lists all 8
        // subcommands.
        assertEquals(List.of("stats"), server.tabComplete(admin, "xoptimize ST"));
        assertEquals(8, server.tabComplete(admin, "xoptimize ").size());
        assertEquals(List.of(), server.tabComplete(admin, "xoptimize stats "));
        // A player without permission gets no suggestions.
        assertEquals(List.of(), server.tabComplete(server.join("Bob", false, 0), "xoptimize "));
    }
}
