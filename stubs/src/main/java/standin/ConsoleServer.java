// Stand-in for a Minecraft server's console, not the real one: it loads a plugin jar into the stand-in
// Server, runs 20 ticks a second on its main thread and takes console lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleServer {

    private final Server server = new Server(new File("."));
    private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    private long lag;
    private boolean running = true;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-stand-in-1.0.jar <plugin jar>");
            System.exit(2);
        }
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                System.out.println("[" + r.getLevel() + "] [" + r.getLoggerName() + "] " + r.getMessage());
                if (r.getThrown() != null) r.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        new ConsoleServer().run(new File(args[0]));
    }

    private void run(File jar) throws Exception {
        server.setOutput(line -> System.out.println(ChatColor.stripColor(line)));
        JavaPlugin plugin = server.getPluginManager().loadPlugin(jar);
        server.getPluginManager().enablePlugin(plugin);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (IOException ignored) {
                // the end of input stops the server all the same
            }
            input.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        while (running) {
            long start = System.currentTimeMillis();
            for (String line; running && (line = input.poll()) != null; ) handle(line);
            if (!running) break;
            try {
                // An exception from a tick is printed and the loop keeps going, whereas a real
                // Minecraft server stops with a crash report.
                server.tick();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
            // The lag setting adds its milliseconds to every tick's wait, and a tick that runs
            // past its time just skips the sleep. A real server has no such setting and instead
            // runs ticks back to back to catch up on missed ones.
            long wait = 50 + lag - (System.currentTimeMillis() - start);
            if (wait > 0) Thread.sleep(wait);
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private void handle(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "stop" -> running = false;
                case "join" -> {
                    boolean op = w.length > 2 && w[2].equals("op");
                    int ping = w.length > (op ? 3 : 2) ? Integer.parseInt(w[op ? 3 : 2]) : 0;
                    server.join(w[1], op, ping);
                    System.out.println(w[1] + " joined" + (op ? " as op" : ""));
                }
                case "as" -> command(player(w[1]), rest(line, 2));
                case "tab" -> {
                    CommandSender sender = w[1].equals("console") ? server.getConsoleSender() : player(w[1]);
                    System.out.println("Completions: " + String.join(", ", server.tabComplete(sender, rest(line, 2))));
                }
                case "click" -> {
                    Player player = player(w[1]);
                    if (player.getOpenInventory() == null) throw new IllegalArgumentException(w[1] + " has no inventory open");
                    boolean cancelled = server.click(player, Integer.parseInt(w[2]));
                    System.out.println("Click " + (cancelled ? "cancelled" : "not cancelled"));
                }
                case "spawn" -> {
                    World world = world(w[1]);
                    EntityType type = EntityType.valueOf(w[4].toUpperCase());
                    int count = w.length > 5 ? Integer.parseInt(w[5]) : 1;
                    int added = 0;
                    for (int i = 0; i < count; i++) {
                        Location at = new Location(world, Double.parseDouble(w[2]), 64, Double.parseDouble(w[3]));
                        if (world.spawnEntity(at, type) != null) added++;
                    }
                    System.out.println("Spawned " + added + " of " + count + " " + type);
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tick();
                }
                case "lag" -> lag = Long.parseLong(w[1]);
                case "unload" -> System.out.println(world(w[1]).unloadChunk(Integer.parseInt(w[2]), Integer.parseInt(w[3]))
                        ? "Chunk unloaded" : "Chunk was not loaded");
                case "worlds" -> server.getWorlds().forEach(world -> System.out.println(world.getName() + " "
                        + world.getEnvironment() + ": view distance " + world.getViewDistance() + ", "
                        + world.getLoadedChunks().length + " chunks, entities " + world.getEntities().stream()
                        .collect(Collectors.groupingBy(Entity::getType, TreeMap::new, Collectors.counting()))));
                default -> command(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
    }

    private void command(CommandSender sender, String line) {
        if (!server.dispatchCommand(sender, line)) System.out.println("Unknown command: " + line.trim());
    }

    /** The text after the first n words, trailing spaces kept. */
    private static String rest(String line, int n) {
        return line.stripLeading().split("\\s+", n + 1)[n];
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        return player;
    }

    private World world(String name) {
        World world = server.getWorld(name);
        if (world == null) throw new IllegalArgumentException("No world " + name);
        return world;
    }
}
