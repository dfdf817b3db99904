// Stand-in for the Bukkit API's ItemSpawnEvent, not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemSpawnEvent extends EntitySpawnEvent {

    public ItemSpawnEvent(Item item) { super(item); }

    @Override
    public Item getEntity() { return (Item) super.getEntity(); }
}
