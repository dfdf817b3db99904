/*
 * Builds inventory ItemStacks fluently. The constructor takes the item's meta once, each setter
 * changes that one meta object, and build writes it back onto the item. Static helpers wrap common
 * cases, and three filler helpers return blank-named glass panes.
 */
package dev.teldadex.xoptimize.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack item;
    /**
     * Held separately from item and applied only in build, so changes made before build are not
     * visible on the item yet.
     */
    private final ItemMeta  meta;

    public ItemBuilder(Material mat) {
        item = new ItemStack(mat);
        // Bukkit returns null meta for AIR, so building AIR would fail in the first setter that is
        // called.
        meta = item.getItemMeta();
    }

    public ItemBuilder name(String text) {
        // The text goes through C.c before it is stored as the display name.
        meta.setDisplayName(C.c(text));
        return this;
    }

    /**
     * The lore is replaced, not appended to: calling lore twice keeps only the second set of
     * lines.
     */
    public ItemBuilder lore(String... lines) {
        List<String> l = new ArrayList<>();
        for (String s : lines) l.add(C.c(s));
        meta.setLore(l);
        return this;
    }

    /**
     * Same as the varargs form, but it takes a List. Each line is passed through C.c into a new
     * list.
     */
    public ItemBuilder lore(List<String> lines) {
        List<String> l = new ArrayList<>();
        for (String s : lines) l.add(C.c(s));
        meta.setLore(l);
        return this;
    }

    public ItemBuilder glow() {
        // The final true lets level 1 of unbreaking be added regardless of level restriction. The
        // HIDE_ENCHANTS flag then hides it from the tooltip, so only the enchanted look stays.
        meta.addEnchant(Enchantment.getByKey(NamespacedKey.minecraft("unbreaking")), 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        return this;
    }

    public ItemStack build() {
        // Without this call, none of the name, lore or glow changes reach the item. Calling build
        // again returns the same ItemStack instance.
        item.setItemMeta(meta);
        return item;
    }

    // ── Quick static builders ─────────────────────────────────────

    public static ItemStack of(Material mat, String name, String... lore) {
        // The name is applied before the lore, then build is called, so the result has both
        // applied.
        return new ItemBuilder(mat).name(name).lore(lore).build();
    }

    public static ItemStack ofGlow(Material mat, String name, String... lore) {
        return new ItemBuilder(mat).name(name).lore(lore).glow().build();
    }

    public static ItemStack skull(String b64, String name, String... lore) {
        // The texture value is not applied; a plain PLAYER_HEAD is used
        return of(Material.PLAYER_HEAD, name, lore);
    }

    public static ItemStack skullGlow(String b64, String name, String... lore) {
        // Like skull, but with glow added through ofGlow. The b64 argument is not read.
        return ofGlow(Material.PLAYER_HEAD, name, lore);
    }

    // Black filler with a blank name
    public static ItemStack filler() {
        ItemStack i = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta m = i.getItemMeta();
        // The display name is set to a single space instead of being left at the material's
        // default name.
        m.setDisplayName(" ");
        i.setItemMeta(m);
        return i;
    }

    // Border filler (gray)
    public static ItemStack borderFiller() {
        // Same construction as filler, using a gray pane.
        ItemStack i = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta m = i.getItemMeta();
        m.setDisplayName(" ");
        i.setItemMeta(m);
        return i;
    }

    // Accent filler (cyan)
    public static ItemStack accentFiller() {
        // Same construction as filler, using a cyan pane.
        ItemStack i = new ItemStack(Material.CYAN_STAINED_GLASS_PANE);
        ItemMeta m = i.getItemMeta();
        m.setDisplayName(" ");
        i.setItemMeta(m);
        return i;
    }
}
