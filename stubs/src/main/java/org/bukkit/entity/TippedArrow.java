// Stand-in for the Bukkit API's TippedArrow, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class TippedArrow extends Arrow {

    public TippedArrow(EntityType type, Location location) { super(type, location); }
}
