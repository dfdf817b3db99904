/*
 * Checks enabling, disabling, reloading and the repeating tasks by ticking the server and reading
 * the plugin's log. One test walks the TPS warning, the critical emergency and the recovery. Real
 * sleeps between TPS samples push the measured TPS down, so that test takes several seconds of
 * wall-clock time. View distances are checked on every world, since the task sets them all.
 */
package dev.teldadex.xoptimize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.teldadex.xoptimize.managers.ConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/** J1, J8 and J17 to J20: enabling, reloading and the repeating tasks. */
class LifecycleTest extends PluginHarness {

    /**
     * Counts the log lines the scheduled optimization writes, each one run.
     */
    long autoOptimizeLines() {
        return log.stream().filter(l -> l.startsWith("[AutoOptimize] Ran scheduled optimization")).count();
    }

    void assertViewDistance(int expected) {
        for (World w : server.getWorlds()) assertEquals(expected, w.getViewDistance(), w.getName());
    }

    @Test
    void enableWritesTheFilesAndStartsTasksAndDisableStopsThem() {
        assertTrue(log.contains("           xOptimize v1.0.0 | ExampleDev"));
        assertTrue(log.contains("xOptimize v1.0.0 enabled! Author: ExampleDev"));
        File folder = new File(root.toFile(), "plugins/xOptimize");
        assertTrue(new File(folder, "config.yml").isFile());
        assertTrue(new File(folder, "messages.yml").isFile());
        // Within one tick the task resets 7 to the max of 10, because TPS 20 is at or above the
        // warning threshold.
        world().setViewDistance(7);
        tick(1);
        assertViewDistance(10);

        server.getPluginManager().disablePlugin(plugin);
        assertTrue(log.contains("xOptimize disabled. Goodbye!"));
        world().setViewDistance(7);
        // 12000 ticks spans two scheduled-optimization intervals, so any task still running would
        // log or reset the distance.
        tick(12000);
        assertEquals(0, autoOptimizeLines());
        assertEquals(7, world().getViewDistance());
    }

    @Test
    void reloadReadsBothFilesAgainAndRestartsTasksWithNewIntervals() throws Exception {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        // The 300-second interval is the 6000 ticks seen in the scheduled test; at 1 second, a run
        // lands within 20 ticks.
        Files.writeString(config, Files.readString(config).replace("auto-save-interval: 300", "auto-save-interval: 1"));
        Path messages = new File(plugin.getDataFolder(), "messages.yml").toPath();
        Files.writeString(messages, Files.readString(messages).replace("Configuration reloaded.", "Fresh!"));
        // The edited reply shows that messages.yml is read again before the reply is sent.
        assertEquals("[xOptimize] Fresh!", run(admin, "xoptimize reload"));
        tick(20);
        assertEquals(1, autoOptimizeLines());
    }

    @Test
    void lowTpsWarnsOnceAndCriticalTpsRunsOneEmergencyOptimization() throws Exception {
        // one TPS sample comes every 20 ticks: 1.15 s between two gives about 17 TPS, 1.5 s about 13
        tick(20);
        Thread.sleep(1150);
        tick(20);
        int warnFrom = admin.getMessages().size() - 1;
        assertTrue(said(admin, warnFrom).matches("\\[xOptimize] ⚠ TPS Warning: 1[5-7]\\.\\d\\d — Auto-optimizing\\.\\.\\."));
        // The warning spell runs one optimization and sets a view distance strictly between 4 and
        // 10 for about 17 TPS.
        assertEquals(1, plugin.getStatsManager().getTotalOptimizations());
        int vd = world().getViewDistance();
        assertTrue(vd > 4 && vd < 10, "view distance " + vd);
        Thread.sleep(1150);
        tick(20);
        // A second low sample in the same spell sends nothing new and runs nothing more.
        assertEquals(warnFrom + 1, admin.getMessages().size());
        assertEquals(1, plugin.getStatsManager().getTotalOptimizations());

        spawn(EntityType.EXPERIENCE_ORB, 2);
        // 1.5 seconds per 20 ticks gives about 13 TPS, below the critical 15, so the two orbs are
        // swept and views drop to 4.
        Thread.sleep(1500);
        tick(20);
        String said = said(admin, warnFrom + 1);
        assertTrue(said.matches("\\[xOptimize] ⚠ TPS is critical at 1[0-4]\\.\\d\\d! Emergency optimization is running\\.\n"
                + "\\[xOptimize] ⚠ CRITICAL TPS: 1[0-4]\\.\\d\\d — Emergency optimization activated!"), said);
        assertTrue(plugin.getOptimizationManager().isEmergencyMode());
        assertEquals(1, world().getEntities().size());
        assertViewDistance(4);

        // A sample taken without a pause brings TPS back to 20, so the distance returns to the max
        // of 10.
        tick(20);
        assertViewDistance(10);
        Thread.sleep(1150);
        tick(20);
        assertEquals(2, plugin.getStatsManager().getTotalOptimizations());
    }

    @Test
    void scheduledOptimizationCleansUpAndLogsOnceAnInterval() {
        spawn(EntityType.EXPERIENCE_ORB, 2);
        // At 5999 ticks nothing has run; the 6000th tick runs the sweep, leaving only the admin of
        // the 3 entities.
        tick(5999);
        assertEquals(3, world().getEntities().size());
        tick(1);
        assertEquals(1, world().getEntities().size());
        assertEquals(1, autoOptimizeLines());
    }

    @Test
    void scheduledGcRunsAndLogsTheFreedMemory() throws Exception {
        // The scheduled GC lands at tick 12000. About 200 MB of arrays is dropped just before it
        // so there is memory to free. The logged result is awaited because it comes back on a
        // later tick.
        tick(11999);
        byte[][] garbage = new byte[200][];
        for (int i = 0; i < garbage.length; i++) garbage[i] = new byte[1 << 20];
        assertEquals(200, garbage.length);
        garbage = null;
        tickUntil(() -> log.stream().anyMatch(l -> l.matches("\\[xOptimize] GC completed\\. Freed ~\\d+MB of memory\\.")));
    }

    @Test
    void viewDistanceFollowsTpsBetweenTheMinAndMax() {
        ConfigManager cfg = plugin.getConfigManager();
        // TPS 20 sits halfway between these thresholds, so the distance is halfway from 4 to 10
        cfg.set("tick-optimization.tps-warning-threshold", 22.0);
        cfg.set("tick-optimization.tps-critical-threshold", 18.0);
        // The optimize command applies the view distance too: 4 + (20 - 18) / (22 - 18) × 6 = 7.
        run(admin, "xoptimize optimize");
        assertViewDistance(7);
        // A critical threshold of 21 puts TPS 20 below it, which gives the min of 4.
        cfg.set("tick-optimization.tps-critical-threshold", 21.0);
        plugin.getChunkManager().updateDynamicViewDistance();
        assertViewDistance(4);
        // With the switch off, TPS 20 would give 10 against a warning threshold of 18, but the
        // distance stays 4.
        cfg.set("view-distance.dynamic-view-distance", false);
        cfg.set("tick-optimization.tps-warning-threshold", 18.0);
        plugin.getChunkManager().updateDynamicViewDistance();
        assertViewDistance(4);
    }
}
