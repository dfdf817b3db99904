// Stand-in for the Bukkit API's Player, not the real one: what it is sent is kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Messages it is sent are kept and printed. hasPermission answers op for any node, and
 * getOpenInventory is null when nothing is open, where Bukkit returns the player's own view.
 */
public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final boolean op;
    private final int ping;
    private final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private InventoryView view;

    /** An op holds every permission; ping is what getPing answers. */
    public Player(String name, Location location, boolean op, int ping) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.op = op;
        this.ping = ping;
    }

    public String getName() { return name; }
    public boolean hasPermission(String permission) { return op; }
    public int getPing() { return ping; }
    public List<String> getMessages() { return messages; }
    public InventoryView getOpenInventory() { return view; }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory, this.inventory);
        Bukkit.getServer().show(this, inventory);
        return view;
    }

    public void closeInventory() {
        view = null;
        Bukkit.getServer().print("[" + name + "] closed the inventory");
    }
}
