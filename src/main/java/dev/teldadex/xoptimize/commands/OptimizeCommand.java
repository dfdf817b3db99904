/*
 * Handles the xoptimize command and its tab completion, for senders with the xoptimize.admin
 * permission only. With no argument, or with "gui", it opens the dashboard for a player. Otherwise
 * the first argument, lowercased, picks an action that calls into the plugin's managers and
 * reports back through colored chat lines, and any unknown word falls through to the help text.
 * Most actions run on the calling thread; only gc moves its work off the main thread and then
 * returns to it to reply.
 */
package dev.teldadex.xoptimize.commands;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.gui.MainDashboardGUI;
import dev.teldadex.xoptimize.managers.OptimizationManager;
import dev.teldadex.xoptimize.managers.StatsManager;
import dev.teldadex.xoptimize.managers.TPSManager;
import dev.teldadex.xoptimize.utils.ColorUtil;
import dev.teldadex.xoptimize.utils.MessageUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class OptimizeCommand implements CommandExecutor, TabCompleter {

    private final XOptimize plugin;
    /**
     * These are the suggestions for tab completion. The "opt" alias accepted by onCommand is left
     * out, so it still works but is never suggested.
     */
    private static final List<String> SUBCOMMANDS = Arrays.asList(
        "gui", "optimize", "stats", "reload", "gc", "entities", "tps", "help"
    );

    public OptimizeCommand(XOptimize plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        MessageUtil msg = plugin.getMessageUtil();

        // The check comes before any argument parsing, so even help and the GUI need the admin
        // permission.
        if (!sender.hasPermission("xoptimize.admin")) {
            sender.sendMessage(msg.get("no-permission"));
            return true;
        }

        // An empty argument list and "gui" both open the dashboard; args[0] is read only after the
        // length is known to be non-zero.
        if (args.length == 0 || args[0].equalsIgnoreCase("gui")) {
            // The dashboard opens for a Player, so the console and other non-player senders get
            // the player-only message instead.
            if (!(sender instanceof Player)) {
                sender.sendMessage(msg.get("player-only"));
                return true;
            }
            new MainDashboardGUI(plugin).open((Player) sender);
            return true;
        }

        // Lowercasing makes the subcommands case-insensitive, so "STATS" matches the stats case;
        // arrow cases never fall through to the next case.
        switch (args[0].toLowerCase()) {
            case "optimize", "opt" -> {
                sender.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Running full optimization..."));
                // This runs synchronously, so the command blocks until the full pass returns its
                // entity count, freed memory and elapsed time.
                OptimizationManager.OptimizationResult result = plugin.getOptimizationManager().runFullOptimization();
                sender.sendMessage(ColorUtil.color(
                    "&8[&bxOptimize&8] &aOptimization complete! &7Removed &e" + result.entitiesRemoved +
                    " &7entities, freed &e" + result.memoryFreedMB + "MB &7in &e" + result.elapsedMs + "ms"));
            }
            case "stats" -> printStats(sender);
            case "tps" -> printTPS(sender);
            case "gc" -> {
                sender.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Running garbage collection..."));
                // The collection runs on an async scheduler thread, and runTask hands the reply
                // back to the main thread, so the sender is messaged only from the server thread.
                // The tilde marks the freed figure as approximate.
                Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                    long freed = plugin.getMemoryManager().runGC();
                    Bukkit.getScheduler().runTask(plugin, () -> sender.sendMessage(
                        ColorUtil.color("&8[&bxOptimize&8] &aGC complete! Freed ~&e" + freed + "MB")));
                });
            }
            case "entities" -> {
                sender.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &7Removing entities..."));
                // Three separate passes whose counts are added together; for example, 5 useless
                // entities, 12 old items and 3 arrows report 20 removed.
                int removed = plugin.getEntityManager().removeUselessEntities();
                removed += plugin.getEntityManager().removeOldDroppedItems();
                removed += plugin.getEntityManager().removeOldArrows();
                sender.sendMessage(ColorUtil.color("&8[&bxOptimize&8] &aRemoved &e" + removed + " &aentities."));
            }
            case "reload" -> {
                try {
                    // plugin.reload logs the stack trace itself before rethrowing, so this catch
                    // only sends the failure message.
                    plugin.reload();
                    sender.sendMessage(msg.get("reload-success"));
                } catch (Exception e) {
                    sender.sendMessage(msg.get("reload-failed"));
                }
            }
            case "help" -> printHelp(sender, label);
            // Unknown subcommands show the help text rather than an error.
            default -> printHelp(sender, label);
        }
        return true;
    }

    private void printStats(CommandSender sender) {
        StatsManager stats = plugin.getStatsManager();
        TPSManager tps = plugin.getTpsManager();
        // The TPS is read once, so the color and the printed number describe the same sample.
        double curTPS = tps.getCurrentTPS();
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
        sender.sendMessage(ColorUtil.color("  &bxOptimize &8| &7Server Statistics"));
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
        sender.sendMessage(ColorUtil.color("  &8▶ &7TPS: " + tps.getTPSColor(curTPS) + String.format("%.2f", curTPS) +
            " &8| &7Status: " + tps.getTPSStatus()));
        // The color is picked from the memory percentage and is followed by used and max memory in
        // megabytes.
        sender.sendMessage(ColorUtil.color("  &8▶ &7Memory: " + ColorUtil.percentColor(stats.getMemoryPercent()) +
            stats.getUsedMemoryMB() + "MB &8/ &7" + stats.getMaxMemoryMB() + "MB"));
        sender.sendMessage(ColorUtil.color("  &8▶ &7Entities: &f" + stats.getTotalEntities() + " &8| &7Chunks: &f" + stats.getTotalLoadedChunks()));
        sender.sendMessage(ColorUtil.color("  &8▶ &7Players: &f" + stats.getOnlinePlayers() + "&8/&f" + stats.getMaxPlayers()));
        sender.sendMessage(ColorUtil.color("  &8▶ &7Uptime: &f" + stats.getUptime()));
        sender.sendMessage(ColorUtil.color("  &8▶ &7Total Optimizations: &e" + stats.getTotalOptimizations()));
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
    }

    private void printTPS(CommandSender sender) {
        TPSManager tps = plugin.getTpsManager();
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
        sender.sendMessage(ColorUtil.color("  &bxOptimize &8| &7TPS Monitor"));
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
        // Each value is fetched twice, once for its color and once for the number formatted to two
        // decimals.
        sender.sendMessage(ColorUtil.color("  &8▶ &7Current: " + tps.getTPSColor(tps.getCurrentTPS()) + String.format("%.2f", tps.getCurrentTPS())));
        sender.sendMessage(ColorUtil.color("  &8▶ &71 min:   " + tps.getTPSColor(tps.getAverageTPS1m()) + String.format("%.2f", tps.getAverageTPS1m())));
        sender.sendMessage(ColorUtil.color("  &8▶ &75 min:   " + tps.getTPSColor(tps.getAverageTPS5m()) + String.format("%.2f", tps.getAverageTPS5m())));
        sender.sendMessage(ColorUtil.color("  &8▶ &715 min:  " + tps.getTPSColor(tps.getAverageTPS15m()) + String.format("%.2f", tps.getAverageTPS15m())));
        sender.sendMessage(ColorUtil.color("  &8▶ &7Status: " + tps.getTPSStatus()));
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
    }

    /**
     * The label the sender typed is used, so if an alias was used it appears in the usage lines.
     */
    private void printHelp(CommandSender sender, String label) {
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
        sender.sendMessage(ColorUtil.color("  &bxOptimize &8| &7Commands"));
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " gui &8- &7Open dashboard GUI"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " optimize &8- &7Run full optimization"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " stats &8- &7View server statistics"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " tps &8- &7View TPS information"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " gc &8- &7Force garbage collection"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " entities &8- &7Remove useless entities"));
        sender.sendMessage(ColorUtil.color("  &e/" + label + " reload &8- &7Reload configuration"));
        sender.sendMessage(ColorUtil.color("&8&m---------------------------------"));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!sender.hasPermission("xoptimize.admin")) return Collections.emptyList();
        // Only the first argument is completed, by a prefix test on the lowercased input; "G"
        // suggests gui and gc, and an empty argument suggests all eight subcommands.
        if (args.length == 1) {
            return SUBCOMMANDS.stream()
                .filter(s -> s.startsWith(args[0].toLowerCase()))
                .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }
}
