/*
 * Samples server TPS on each run and moves between normal, warning and critical states. It fires
 * auto-optimization and admin alerts once on entry to a state, not on every run. Two boolean
 * fields keep the state between runs. They are only reset when TPS is back at or above the warning
 * threshold. After the state logic, it adjusts the view distance through the chunk manager.
 */
package dev.teldadex.xoptimize.tasks;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.utils.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TPSMonitorTask extends BukkitRunnable {

    private final XOptimize plugin;
    /**
     * True once a warning or critical alert has fired. It stops the warning actions from repeating
     * until TPS recovers.
     */
    private boolean warningActive = false;
    /**
     * True while the critical alert is in effect. Together with warningActive it makes each alert
     * fire once per episode.
     */
    private boolean criticalActive = false;

    public TPSMonitorTask(XOptimize plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Always record a tick
        plugin.getTpsManager().recordTick();

        // The tick is recorded before this check, so TPS tracking keeps running even when tick
        // optimization is disabled.
        if (!plugin.getConfigManager().isTickOptimizationEnabled()) return;

        double tps = plugin.getTpsManager().getCurrentTPS();
        double warnThreshold = plugin.getConfigManager().getTpsWarningThreshold();
        double critThreshold = plugin.getConfigManager().getTpsCriticalThreshold();
        // A missing config key counts as true, so auto-optimization is on by default.
        boolean autoOptimize = plugin.getConfigManager().getConfig().getBoolean("tick-optimization.auto-optimize-on-low-tps", true);

        if (tps < critThreshold) {
            // Critical state
            if (!criticalActive) {
                // Setting warningActive here as well keeps the warning alert silent when TPS rises
                // from critical into the warning band. For example, with critical 15 and warning
                // 18: at 14 the critical actions fire once, at 16 only criticalActive is cleared,
                // and at 12 the critical actions fire again.
                criticalActive = true;
                warningActive = true;

                // The emergency optimization runs inline, inside this run.
                if (autoOptimize) {
                    // Run emergency optimization directly
                    plugin.getOptimizationManager().runEmergencyOptimization();
                }

                if (plugin.getConfigManager().notifyAdmins()) {
                    String msg = ColorUtil.color("&8[&bxOptimize&8] &c⚠ CRITICAL TPS: &f" + String.format("%.2f", tps) + " &c— Emergency optimization activated!");
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Only online players with the xoptimize.admin permission get the alert.
                        // Everyone else sees nothing.
                        if (p.hasPermission("xoptimize.admin")) {
                            p.sendMessage(msg);
                        }
                    }
                }
            }
        } else if (tps < warnThreshold) {
            // Warning state
            if (criticalActive && tps >= critThreshold) {
                // Clearing the critical flag means a later drop below the critical threshold fires
                // the critical actions again.
                criticalActive = false;
            }

            if (!warningActive) {
                warningActive = true;

                // The full optimization is handed to the Bukkit scheduler's runTask, which runs it
                // on the main server thread on a later tick rather than inside this run.
                if (autoOptimize) {
                    // Run full optimization on the main thread
                    Bukkit.getScheduler().runTask(plugin, () -> plugin.getOptimizationManager().runFullOptimization());
                }

                if (plugin.getConfigManager().notifyAdmins()) {
                    String msg = ColorUtil.color("&8[&bxOptimize&8] &e⚠ TPS Warning: &f" + String.format("%.2f", tps) + " &7— Auto-optimizing...");
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (p.hasPermission("xoptimize.admin")) {
                            p.sendMessage(msg);
                        }
                    }
                }
            }
        } else {
            // TPS OK — reset alerts
            warningActive = false;
            criticalActive = false;
        }

        // Dynamic view distance
        if (plugin.getConfigManager().isDynamicViewDistanceEnabled()) {
            // This runs on every run that passes the tick-optimization check, whatever the TPS
            // state is.
            plugin.getChunkManager().updateDynamicViewDistance();
        }
    }
}
