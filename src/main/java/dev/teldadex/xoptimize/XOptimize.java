/*
 * Entry point for the plugin. On enable it builds the managers, registers three event listeners
 * and the xoptimize command, then schedules three repeating tasks whose intervals come from the
 * config. Other classes reach the managers through the static instance and the getters, so those
 * getters return null until onEnable has run. The task fields are shared by startTasks, onDisable
 * and reload: reload cancels them before startTasks replaces them, and onDisable cancels whichever
 * ones are still set.
 */
package dev.teldadex.xoptimize;

import dev.teldadex.xoptimize.commands.OptimizeCommand;
import dev.teldadex.xoptimize.listeners.ChunkListener;
import dev.teldadex.xoptimize.listeners.EntityListener;
import dev.teldadex.xoptimize.listeners.PlayerListener;
import dev.teldadex.xoptimize.managers.ChunkManager;
import dev.teldadex.xoptimize.managers.ConfigManager;
import dev.teldadex.xoptimize.managers.EntityManager;
import dev.teldadex.xoptimize.managers.MemoryManager;
import dev.teldadex.xoptimize.managers.OptimizationManager;
import dev.teldadex.xoptimize.managers.StatsManager;
import dev.teldadex.xoptimize.managers.TPSManager;
import dev.teldadex.xoptimize.tasks.AutoOptimizeTask;
import dev.teldadex.xoptimize.tasks.GCTask;
import dev.teldadex.xoptimize.tasks.TPSMonitorTask;
import dev.teldadex.xoptimize.utils.ColorUtil;
import dev.teldadex.xoptimize.utils.MessageUtil;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class XOptimize extends JavaPlugin {

    /**
     * Set at the start of onEnable and never cleared, so getInstance returns null only before the
     * first enable.
     */
    private static XOptimize instance;

    /**
     * Each manager is built once in onEnable; reload re-reads the config and messages in place
     * rather than rebuilding these objects.
     */
    private ConfigManager configManager;
    private MessageUtil messageUtil;
    private OptimizationManager optimizationManager;
    private EntityManager entityManager;
    private ChunkManager chunkManager;
    private MemoryManager memoryManager;
    private TPSManager tpsManager;
    private StatsManager statsManager;

    /**
     * Held so that onDisable and reload can cancel the timers; each stays null until startTasks
     * assigns it, and gcTask stays null when the GC interval is zero or less.
     */
    private AutoOptimizeTask autoOptimizeTask;
    private GCTask gcTask;
    private TPSMonitorTask tpsMonitorTask;

    @Override
    public void onEnable() {
        instance = this;
        // The banner needs only the logger and the plugin description, so it can run before any
        // manager exists.
        printBanner();

        // Init managers
        configManager = new ConfigManager(this);
        // The config manager is created above and must exist before startTasks reads its intervals
        // at the end of enable.
        messageUtil = new MessageUtil(this);
        tpsManager = new TPSManager(this);
        statsManager = new StatsManager(this);
        entityManager = new EntityManager(this);
        chunkManager = new ChunkManager(this);
        memoryManager = new MemoryManager(this);
        optimizationManager = new OptimizationManager(this);

        // Register listeners
        Bukkit.getPluginManager().registerEvents(new EntityListener(this), this);
        Bukkit.getPluginManager().registerEvents(new ChunkListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);

        // Register commands
        OptimizeCommand commandHandler = new OptimizeCommand(this);
        // getCommand only finds commands declared in the plugin description; an undeclared name
        // returns null and this line would throw.
        getCommand("xoptimize").setExecutor(commandHandler);
        getCommand("xoptimize").setTabCompleter(commandHandler);

        // Start tasks
        startTasks();

        getLogger().info(ColorUtil.strip("&axOptimize v" + getDescription().getVersion() + " enabled! Author: ExampleDev"));
    }

    @Override
    public void onDisable() {
        // The null checks cover a GC task that was turned off and an enable that failed before
        // startTasks ran.
        if (autoOptimizeTask != null) autoOptimizeTask.cancel();
        if (gcTask != null) gcTask.cancel();
        if (tpsMonitorTask != null) tpsMonitorTask.cancel();
        getLogger().info("xOptimize disabled. Goodbye!");
    }

    private void startTasks() {
        // TPS monitor - every second
        tpsMonitorTask = new TPSMonitorTask(this);
        // There is no initial delay, and the task then runs every 20 ticks, which is once per
        // second at the normal 20 TPS.
        tpsMonitorTask.runTaskTimer(this, 0L, 20L);

        // Auto optimize task
        long autoSaveTicks = configManager.getConfig().getLong("settings.auto-save-interval", 300) * 20L;
        autoOptimizeTask = new AutoOptimizeTask(this);
        autoOptimizeTask.runTaskTimer(this, autoSaveTicks, autoSaveTicks);

        // GC task (async)
        long gcInterval = configManager.getConfig().getLong("memory-optimization.gc-interval", 600);
        // An interval of zero or less turns the GC timer off. Otherwise the default 600 seconds
        // becomes 12000 ticks, and the task runs off the main thread.
        if (gcInterval > 0) {
            gcTask = new GCTask(this);
            gcTask.runTaskTimerAsynchronously(this, gcInterval * 20L, gcInterval * 20L);
        }
    }

    private void printBanner() {
        getLogger().info("  _  _____        _   _           _         ");
        getLogger().info(" | |/ _ \\ \\      / / | |   __ _  (_)  ____  ");
        getLogger().info(" | | | | \\ \\ /\\ / /  | |  / _` | | | |_  / ");
        getLogger().info(" |_| |_| |\\ V  V /   | |_| (_| | | |  / /  ");
        getLogger().info(" (_)\\___/  \\_/\\_/    |_____\\__,_| |_| /___| ");
        getLogger().info("           xOptimize v" + getDescription().getVersion() + " | ExampleDev");
        getLogger().info("----------------------------------------------");
    }

    /**
     * Reloads the config and messages before restarting the tasks, so the new intervals take
     * effect. All three tasks are cancelled first, or the old timers would keep running next to
     * the new ones. Failures are logged here and rethrown, so the caller can report them.
     */
    public void reload() {
        try {
            configManager.reload();
            messageUtil.reload();

            // Restart tasks with new config
            if (autoOptimizeTask != null) autoOptimizeTask.cancel();
            if (gcTask != null) gcTask.cancel();
            if (tpsMonitorTask != null) tpsMonitorTask.cancel();

            startTasks();
        } catch (Exception e) {
            getLogger().log(Level.SEVERE, "Failed to reload xOptimize!", e);
            // The reload subcommand catches this rethrow to send its failure message to the
            // sender.
            throw e;
        }
    }

    /**
     * Static accessor for classes that hold no plugin reference; it returns null before onEnable.
     */
    public static XOptimize getInstance() { return instance; }
    public ConfigManager getConfigManager() { return configManager; }
    public MessageUtil getMessageUtil() { return messageUtil; }
    public OptimizationManager getOptimizationManager() { return optimizationManager; }
    public EntityManager getEntityManager() { return entityManager; }
    public ChunkManager getChunkManager() { return chunkManager; }
    public MemoryManager getMemoryManager() { return memoryManager; }
    public TPSManager getTpsManager() { return tpsManager; }
    public StatsManager getStatsManager() { return statsManager; }
}
