// Stand-in for a Minecraft server and the Bukkit API's Server, not the real ones: three in-memory
// worlds, the players that join, the command map, the plugin manager and the scheduler.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File pluginsFolder;
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private Consumer<String> out = line -> {};

    /** A server whose plugins keep their data folders under root/plugins. */
    public Server(File root) {
        Bukkit.setServer(this);
        pluginsFolder = new File(root, "plugins");
        for (World.Environment env : World.Environment.values()) {
            worlds.add(new World(env == World.Environment.NORMAL ? "world" : "world_" + env.name().toLowerCase(), env));
        }
    }

    public File getPluginsFolder() { return pluginsFolder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public List<World> getWorlds() { return worlds; }
    public Collection<? extends Player> getOnlinePlayers() { return players; }
    public int getMaxPlayers() { return 20; }
    public String getVersion() { return "Bukkit API stand-in 1.0"; }

    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    public Player getPlayer(String name) {
        return players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    /** A player joins the first world at chunk 0,0; an op holds every permission. */
    public Player join(String name, boolean op, int ping) {
        Player player = new Player(name, new Location(worlds.get(0), 8, 64, 8), op, ping);
        player.getLocation().getChunk().entities.add(player);
        players.add(player);
        return player;
    }

    public void registerCommand(PluginCommand command, List<String> aliases) {
        commands.put(command.getName(), command);
        aliases.forEach(alias -> commands.put(alias, command));
    }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /** Runs a command line, with or without its slash; false when no command has that label. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** The completions for a line's last argument; a line ending in a space completes an empty one. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || words.length < 2) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A click on a slot of the player's open inventory; true when a listener cancelled it. */
    public boolean click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    /** One tick on the calling thread, which is the main thread. */
    public void tick() { scheduler.tick(); }

    public void setOutput(Consumer<String> out) { this.out = out; }
    public void print(String line) { out.accept(line); }

    /** Prints an inventory a player opened: its title, then each slot that holds a named item. */
    public void show(Player player, Inventory inventory) {
        print("[" + player.getName() + "] opened " + player.getOpenInventory().getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            ItemMeta meta = item == null ? null : item.getItemMeta();
            if (meta == null || meta.getDisplayName() == null || meta.getDisplayName().isBlank()) continue;
            List<String> lines = new ArrayList<>(List.of(slot + " " + item.getType() + " " + meta.getDisplayName()));
            if (meta.getLore() != null) lines.addAll(meta.getLore());
            print("  " + String.join(" | ", lines));
        }
    }
}
