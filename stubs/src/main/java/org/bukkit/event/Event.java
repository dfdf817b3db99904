// Stand-in for the Bukkit API's Event, not the real one.
package org.bukkit.event;

public abstract class Event {
}
