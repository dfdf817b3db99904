package dev.teldadex.xoptimize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/** J14 to J16: spawn caps per chunk and the chunk unload count. */
class ListenerTest extends PluginHarness {

    @Test
    void creatureSpawnsStopAtTheMobAndEntityCaps() {
        assertEquals(30, spawn(EntityType.COW, 30));
        // a monster meets the mob cap of 30; other creatures go on to the entity cap of 50
        assertEquals(0, spawn(EntityType.ZOMBIE, 1));
        assertEquals(20, spawn(EntityType.PIG, 25));
        plugin.getConfigManager().set("entity-optimization.enabled", false);
        assertEquals(1, spawn(EntityType.SKELETON, 1));
    }

    @Test
    void itemSpawnsStopAtTheItemCap() {
        plugin.getConfigManager().set("anti-lag.max-items-per-chunk", 5);
        assertEquals(5, spawn(EntityType.DROPPED_ITEM, 8));
        plugin.getConfigManager().set("anti-lag.enabled", false);
        assertEquals(3, spawn(EntityType.DROPPED_ITEM, 3));
    }

    @Test
    void chunkUnloadsAreCountedInTheStatisticsMenu() {
        world().unloadChunk(1, 1);
        world().unloadChunk(0, 1);
        run(admin, "xoptimize");
        click(30);
        assertTrue(slot(16).contains("Loaded Total   » 25"));
        assertTrue(slot(16).contains("Unloaded Total » 2"));
    }
}
