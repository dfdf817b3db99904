// Stand-in for the Bukkit API's console sender, not the real one: it holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }
    public List<String> getMessages() { return messages; }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(message);
    }
}
