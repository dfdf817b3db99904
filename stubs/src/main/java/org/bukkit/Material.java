// Stand-in for the Bukkit API's Material, not the real one: the materials that xOptimize names.
package org.bukkit;

public enum Material {
    AIR, ANVIL, BEACON, BELL, BLACK_STAINED_GLASS_PANE, BLUE_ICE, BOOK, CLOCK, COMPARATOR,
    CYAN_STAINED_GLASS_PANE, DIAMOND_CHESTPLATE, EMERALD, END_STONE, FILLED_MAP, GRASS_BLOCK,
    GRAY_STAINED_GLASS_PANE, NETHERRACK, NETHER_STAR, PAPER, PLAYER_HEAD, SHIELD, SPYGLASS,
    TOTEM_OF_UNDYING, ZOMBIE_SPAWN_EGG;

    public boolean isAir() { return this == AIR; }
}
