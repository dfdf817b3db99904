package dev.teldadex.xoptimize.utils;

import dev.teldadex.xoptimize.XOptimize;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the player-facing messages from messages.yml in the data folder.
 */
public class MessageUtil {

    private final File file;
    private FileConfiguration messages;

    public MessageUtil(XOptimize plugin) {
        // Copies the bundled messages.yml only when none exists yet, so edits survive restarts.
        file = new File(plugin.getDataFolder(), "messages.yml");
        plugin.saveResource("messages.yml", false);
        reload();
    }

    public void reload() {
        messages = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * The message with its colours translated. A key missing from the file comes back as the key
     * itself, so the gap shows.
     */
    public String get(String key) {
        return C.c(messages.getString(key, key));
    }

    public String get(String key, String placeholder, String value) {
        return get(key).replace(placeholder, value);
    }
}
