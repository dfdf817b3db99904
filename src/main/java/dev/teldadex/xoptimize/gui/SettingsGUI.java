/*
 * Builds a six-row settings view and opens it for a player. It shows the on/off state of seven
 * features, the mob limit, view distance and TPS thresholds. open reads every value from
 * ConfigManager once, so the items are a snapshot of the config at open time. The layout uses the
 * same border pattern as the dashboard, with its own fill. Feature toggles sit in slots 10 to 16,
 * minus/value/plus triplets at 28 to 30 and 32 to 34, a threshold box at 40 and a back button at
 * 49. toggle builds each feature item and makes it glow only when the feature is on.
 */
package dev.teldadex.xoptimize.gui;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.managers.ConfigManager;
import dev.teldadex.xoptimize.utils.C;
import dev.teldadex.xoptimize.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsGUI {

    /**
     * Gives access to ConfigManager, the only source of values shown here.
     */
    private final XOptimize plugin;

    // Head texture constants
    private static final String TX_BACK  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmQ2OWUwNmU1ZGFkZmQ4NGU1ZjNkMWMyMTA2M2YyNTJlNjY0MDYzMzUyODc0OTMzNWNmZDFhN2YxNGE1OGMifX19";
    /**
     * TX_PLUS serves both increase buttons (30 and 34) and TX_MINUS both decrease buttons (28 and
     * 32), so the two editors look alike.
     */
    private static final String TX_PLUS  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTZiYTZhMjFiNWI5NzZmYjlhNTFhNmEyYjI5YmViY2E2YjA2YTdlNjMwNDcwNzg3MTJmMTZmYjIzNDU3YSJ9fX0=";
    private static final String TX_MINUS = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDRmNDUyZDk5OGVhZTk0NjNiNTQyZGYxNmQyY2VmNGFjZGU4Y2ZjYWQxZjFhYzZhYjE1NWQxYzE0OGRhZiJ9fX0=";

    public SettingsGUI(XOptimize plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        // The title differs from the dashboard's only in its last word.
        Inventory inv = Bukkit.createInventory(null, 54, "§8xOptimize §3| §fSettings");
        ConfigManager cfg = plugin.getConfigManager();

        // Must run first, since every later setItem overwrites a filler slot.
        fill(inv);

        // ── Row 1: TOGGLES ──────────────────────────────────────────
        inv.setItem(10, toggle(Material.ZOMBIE_SPAWN_EGG,
                "&#FFD700Entity Optimization",
                cfg.isEntityOptimizationEnabled(),
                "entity-optimization.enabled", "&7Entity cleanup & mob limits."));

        inv.setItem(11, toggle(Material.GRASS_BLOCK,
                "&#44FF88Chunk Optimization",
                cfg.isChunkOptimizationEnabled(),
                "chunk-optimization.enabled", "&7Chunk unloading management."));

        inv.setItem(12, toggle(Material.CLOCK,
                "&#FFAA00Tick Optimization",
                cfg.isTickOptimizationEnabled(),
                "tick-optimization.enabled", "&7TPS monitoring & auto-optimize."));

        inv.setItem(13, toggle(Material.COMPARATOR,
                "&#00D4FFMemory Optimization",
                cfg.isMemoryOptimizationEnabled(),
                "memory-optimization.enabled", "&7Periodic GC & cache clearing."));

        inv.setItem(14, toggle(Material.SHIELD,
                "&#FF6B6BAnti-Lag",
                cfg.isAntiLagEnabled(),
                "anti-lag.enabled", "&7Item/arrow lifetime control."));

        // The config key strings are not uniform: this one and the notifications key do not end in
        // .enabled like the others, so new rows must copy the exact key.
        inv.setItem(15, toggle(Material.SPYGLASS,
                "&#5599FFDynamic View Distance",
                cfg.isDynamicViewDistanceEnabled(),
                "view-distance.dynamic-view-distance", "&7Auto-adjusts VD by TPS."));

        inv.setItem(16, toggle(Material.BELL,
                "&#CC88FFAdmin Notifications",
                cfg.notifyAdmins(),
                "notifications.notify-admins", "&7TPS/memory alerts to admins."));

        // ── Row 3: VALUE EDITORS (slots 28-34) ─────────────────────
        // Mob limit
        int mobs = cfg.getMaxMobsPerChunk();
        // mobs is read once above and reused on all three items in slots 28 to 30, so they always
        // show the same number.
        inv.setItem(28, ItemBuilder.skull(TX_MINUS,
                "&c&l- Mob Limit",
                "&8┃ &7Current &8» &f" + mobs + " &7mobs/chunk",
                "&8┃",
                "&8┃ &7Click &8» &cDecrease by 5"));

        inv.setItem(29, ItemBuilder.of(Material.BEACON,
                "&#FFD700&lMob Limit Per Chunk",
                "&8┃ &7Mobs/Chunk &8» &6" + mobs,
                "&8┃ &7Ents/Chunk &8» &6" + cfg.getMaxEntitiesPerChunk()));

        inv.setItem(30, ItemBuilder.skull(TX_PLUS,
                "&a&l+ Mob Limit",
                "&8┃ &7Current &8» &f" + mobs + " &7mobs/chunk",
                "&8┃",
                "&8┃ &7Click &8» &aIncrease by 5"));

        // View distance
        int vd = cfg.getMaxViewDistance();
        // vd likewise feeds slots 32 to 34 from a single read of the maximum view distance.
        inv.setItem(32, ItemBuilder.skull(TX_MINUS,
                "&c&l- View Distance",
                "&8┃ &7Current &8» &f" + vd,
                "&8┃",
                "&8┃ &7Click &8» &cDecrease by 1"));

        // The centre item shows both bounds, while the buttons around it show only the maximum.
        inv.setItem(33, ItemBuilder.of(Material.SPYGLASS,
                "&#5599FF&lView Distance",
                "&8┃ &7Max VD &8» &b" + vd,
                "&8┃ &7Min VD &8» &b" + cfg.getMinViewDistance()));

        inv.setItem(34, ItemBuilder.skull(TX_PLUS,
                "&a&l+ View Distance",
                "&8┃ &7Current &8» &f" + vd,
                "&8┃",
                "&8┃ &7Click &8» &aIncrease by 1"));

        // ── Row 4: INFO BOXES ───────────────────────────────────────
        inv.setItem(40, ItemBuilder.of(Material.COMPARATOR,
                "&#FF6B6B&lTPS Thresholds",
                "&8┃ &7Warning  &8» &e" + cfg.getTpsWarningThreshold() + " TPS",
                "&8┃ &7Critical &8» &c" + cfg.getTpsCriticalThreshold() + " TPS",
                "&8┃",
                "&8┃ &7Edit in &fconfig.yml"));

        // ── Row 5: BACK BUTTON ──────────────────────────────────────
        inv.setItem(49, ItemBuilder.skull(TX_BACK,
                "&7&lBack to Dashboard",
                "&8┃ &7Click &8» &aGo Back"));

        player.openInventory(inv);
    }

    // ── Toggle item ──────────────────────────────────────────────────
    private ItemStack toggle(Material mat, String name, boolean on,
                             String path, String desc) {
        // Lore is colored line by line here because it is set straight on the meta rather than
        // through ItemBuilder.
        List<String> lore = new ArrayList<>();
        lore.add(C.c("&8┃ " + desc));
        lore.add(C.c("&8┃"));
        // The status and click lines invert each other. An enabled feature reads ENABLED and
        // offers Disable, and a disabled one the reverse.
        lore.add(C.c("&8┃ &7Status &8» " + (on ? "&aENABLED" : "&cDISABLED")));
        lore.add(C.c("&8┃ &7Click &8» " + (on ? "&cDisable" : "&aEnable")));

        // The name is colored before it reaches ItemBuilder, so ItemBuilder receives text that is
        // already translated.
        ItemStack item = new ItemBuilder(mat).name(C.c(name)).build();
        ItemMeta  m    = item.getItemMeta();
        // This replaces any lore ItemBuilder may have set on the built item.
        m.setLore(lore);
        // Only enabled toggles glow, so the glow alone marks a feature as on. The enchantment is
        // looked up by its Minecraft key and hidden with HIDE_ENCHANTS.
        if (on) {
            m.addEnchant(Enchantment.getByKey(
                    NamespacedKey.minecraft("unbreaking")), 1, true);
            m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        // The edited meta is a copy and must be written back for the lore and glow to show.
        item.setItemMeta(m);
        return item;
    }

    /**
     * Same order and slots as the dashboard's border. Filler goes down first, then the accent
     * rows, then the columns at 9 to 36 and 17 to 44, leaving the corners accented.
     */
    private void fill(Inventory inv) {
        for (int i = 0; i < 54; i++) inv.setItem(i, ItemBuilder.filler());
        for (int i = 0; i < 9; i++) inv.setItem(i, ItemBuilder.accentFiller());
        for (int i = 45; i < 54; i++) inv.setItem(i, ItemBuilder.accentFiller());
        for (int i = 9; i < 45; i += 9) inv.setItem(i, ItemBuilder.borderFiller());
        for (int i = 17; i < 45; i += 9) inv.setItem(i, ItemBuilder.borderFiller());
    }
}
