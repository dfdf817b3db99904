package dev.teldadex.xoptimize;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads xOptimize into the stand-in server the way a server does (plugin.yml, then onEnable), with
 * an op player "Admin" (ping 42) at chunk 0,0 of "world".
 */
abstract class PluginHarness {

    @TempDir
    Path root;
    Server server;
    XOptimize plugin;
    Player admin;
    final List<String> log = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord r) { log.add(r.getMessage()); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    @BeforeEach
    void start() throws Exception {
        server = new Server(root.toFile());
        plugin = (XOptimize) server.getPluginManager().loadPlugin(getClass().getClassLoader());
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(handler);
        server.getPluginManager().enablePlugin(plugin);
        admin = server.join("Admin", true, 42);
    }

    @AfterEach
    void stop() {
        server.getPluginManager().disablePlugin(plugin);
        plugin.getLogger().removeHandler(handler);
    }

    /** Runs a command line and returns what the sender was sent meanwhile, colours stripped. */
    String run(CommandSender sender, String line) {
        int from = sender.getMessages().size();
        assertTrue(server.dispatchCommand(sender, line));
        return said(sender, from);
    }

    static String said(CommandSender sender, int from) {
        List<String> all = sender.getMessages();
        return ChatColor.stripColor(String.join("\n", all.subList(from, all.size())));
    }

    /** Clicks a slot of the admin's open menu and returns what the admin was sent meanwhile. */
    String click(int slot) {
        int from = admin.getMessages().size();
        assertTrue(server.click(admin, slot), "click not cancelled");
        return said(admin, from);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Ticks in real time until async work has handed its result back. */
    void tickUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            server.tick();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    World world() { return server.getWorlds().get(0); }

    /** Spawns at chunk 0,0 of "world" and returns how many spawns were not cancelled. */
    int spawn(EntityType type, int count) {
        int added = 0;
        for (int i = 0; i < count; i++) {
            if (world().spawnEntity(new Location(world(), 8, 64, 8), type) != null) added++;
        }
        return added;
    }

    /** Spawns one entity of each type, with item and arrow lifetimes cut to one second, then lets 21 ticks pass. */
    void spawnOld(EntityType... types) {
        plugin.getConfigManager().set("anti-lag.dropped-item-lifetime", 1);
        plugin.getConfigManager().set("anti-lag.arrow-lifetime", 1);
        for (EntityType type : types) spawn(type, 1);
        tick(21);
    }

    String title() { return ChatColor.stripColor(admin.getOpenInventory().getTitle()); }

    /** The name and lore of a slot in the admin's open menu, colours stripped. */
    String slot(int slot) {
        ItemMeta meta = admin.getOpenInventory().getTopInventory().getItem(slot).getItemMeta();
        List<String> lore = meta.getLore() == null ? List.of() : meta.getLore();
        return ChatColor.stripColor(meta.getDisplayName() + "\n" + String.join("\n", lore));
    }

    /** config.yml as it is on disk. */
    YamlConfiguration saved() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
    }
}
