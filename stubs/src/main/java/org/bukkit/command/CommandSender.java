// Stand-in for the Bukkit API's CommandSender, not the real one.
package org.bukkit.command;

import java.util.List;

public interface CommandSender {

    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);

    /** Stand-in only: every message this sender was sent, in order. */
    List<String> getMessages();
}
