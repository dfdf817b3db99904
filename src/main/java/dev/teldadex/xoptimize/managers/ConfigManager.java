/*
 * Loads config.yml from the plugin's data folder into its own YamlConfiguration and serves typed
 * settings to the other managers. Each getter reads the live object and returns its fallback when
 * the key is absent, so edits made through reload or set show on the next call.
 */
package dev.teldadex.xoptimize.managers;

import dev.teldadex.xoptimize.XOptimize;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final XOptimize plugin;
    /**
     * Separate from the plugin's own getConfig() instance; every getter here reads this one.
     */
    private FileConfiguration config;
    private File configFile;

    public ConfigManager(XOptimize plugin) {
        this.plugin = plugin;
        init();
    }

    private void init() {
        // Writes the bundled default file if none exists, so the load below has a file to read on
        // first start.
        plugin.saveDefaultConfig();
        configFile = new File(plugin.getDataFolder(), "config.yml");
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void reload() {
        // Refreshes the plugin's own instance, then re-parses the file into this one so both match
        // what is on disk.
        plugin.reloadConfig();
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void save() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            // Failures are logged, not thrown, so set keeps the new value in memory even when the
            // write fails.
            plugin.getLogger().severe("Could not save config.yml: " + e.getMessage());
        }
    }

    public FileConfiguration getConfig() { return config; }

    // ---- Typed getters with defaults ----

    public boolean isEntityOptimizationEnabled() {
        return config.getBoolean("entity-optimization.enabled", true);
    }
    public boolean isChunkOptimizationEnabled() {
        return config.getBoolean("chunk-optimization.enabled", true);
    }
    public boolean isMemoryOptimizationEnabled() {
        return config.getBoolean("memory-optimization.enabled", true);
    }
    public boolean isAntiLagEnabled() {
        return config.getBoolean("anti-lag.enabled", true);
    }
    public boolean isTickOptimizationEnabled() {
        return config.getBoolean("tick-optimization.enabled", true);
    }
    public double getTpsWarningThreshold() {
        return config.getDouble("tick-optimization.tps-warning-threshold", 18.0);
    }
    public double getTpsCriticalThreshold() {
        return config.getDouble("tick-optimization.tps-critical-threshold", 15.0);
    }
    public int getMaxEntitiesPerChunk() {
        return config.getInt("entity-optimization.max-entities-per-chunk", 50);
    }
    public int getMaxMobsPerChunk() {
        return config.getInt("entity-optimization.max-mobs-per-chunk", 30);
    }
    public long getDroppedItemLifetime() {
        // In seconds; EntityManager multiplies by 20 to compare with ticks lived, so 300 means
        // 6000 ticks.
        return config.getLong("anti-lag.dropped-item-lifetime", 300);
    }
    public boolean isDynamicViewDistanceEnabled() {
        return config.getBoolean("view-distance.dynamic-view-distance", true);
    }
    public int getMaxViewDistance() {
        return config.getInt("view-distance.max-view-distance", 10);
    }
    public int getMinViewDistance() {
        return config.getInt("view-distance.min-view-distance", 4);
    }
    public boolean notifyAdmins() {
        return config.getBoolean("notifications.notify-admins", true);
    }
    public void set(String path, Object value) {
        config.set(path, value);
        save();
    }
}
