// Stand-in for the Bukkit API's ChatColor, not the real one: only stripColor.
package org.bukkit;

public final class ChatColor {

    private ChatColor() {}

    /** The text without its section-sign colour and format codes, hex ones included. */
    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
    }
}
