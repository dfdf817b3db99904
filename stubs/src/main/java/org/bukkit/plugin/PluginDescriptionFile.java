// Stand-in for the Bukkit API's PluginDescriptionFile, not the real one: plugin.yml read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A missing name, version or main becomes the text "null", where Bukkit rejects the file; commands
 * keep only their aliases.
 */
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, List<String>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream in) {
        Map<?, ?> yaml = new Yaml().load(in);
        name = String.valueOf(yaml.get("name"));
        version = String.valueOf(yaml.get("version"));
        main = String.valueOf(yaml.get("main"));
        if (yaml.get("commands") instanceof Map<?, ?> map) {
            map.forEach((command, info) -> commands.put(command.toString(),
                    info instanceof Map<?, ?> i && i.get("aliases") instanceof List<?> aliases
                            ? aliases.stream().map(Object::toString).toList() : List.of()));
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    /** Each command with its aliases. */
    public Map<String, List<String>> getCommands() { return commands; }
}
