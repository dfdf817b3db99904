/*
 * Named string constants grouped as page icons, action items, environment icons and feature icons.
 * They are static final String literals, so Java inlines them into the classes that use them, and
 * changing a value means recompiling those classes. Some names share the exact same string: STATS,
 * WORLD and EYE; SETTINGS and SHIELD; RELOAD and END; INFO and BELL. Anything built from names in
 * one group will look identical. Changing one name in a group leaves the others unchanged.
 */
package dev.teldadex.xoptimize.utils;

/**
 * Base64 texture values for player head icons.
 */
public final class Skulls {

    /**
     * The private constructor prevents instances. Together with final, this keeps the class a
     * plain holder of static constants.
     */
    private Skulls() {}

    // ── Page Icons ──────────────────────────────────────────────────
    public static final String CHEST    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2VkZDIwYmU5MzUyMDk0OWU2Y2U3ODlkYzRmNDNlZmFlYjI4YzJkMzJjY2Q2YTVlOWU5NWEwOGNhMTgxIn19fQ==";
    public static final String CHART    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTliZjMyOTJlMTI2YTEwNWI1NGViYTcxM2FhMWIxNTJkNTQxYTFkODkzODgyOWM1NjM2NGQxNzhlZDIyYmYifX19";
    public static final String MEMORY   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTZiYTZhMjFiNWI5NzZmYjlhNTFhNmEyYjI5YmViY2E2YjA2YTdlNjMwNDcwNzg3MTJmMTZmYjIzNDU3YSJ9fX0=";
    public static final String ENTITY   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTBjMTQ4NDUwMTZhNGZjMmUzOGZhYTRkNjllNWQyYTQzNWMzOTlhODZjZDM4Y2U3ZGZkY2VhOGQ3MWExYiJ9fX0=";
    public static final String CHUNK    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNmRlNGUyYzhlMWFlNGFmNTg0MjU2YWM4ZDgxZWZlZDNlM2E2OWM2MmZjY2E0MWUzZjRlMzhkN2E2N2Y4MiJ9fX0=";
    public static final String STAR     = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDZiYTYzMzQ0ZjQ5ZGQxYzRmNTQ4OGU5MjZiZjNkOWUyYjI5OTE2YTZjNTBkNjEwYmY2MzMzM2RjNGExOGUifX19";
    public static final String SETTINGS = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWJmNTEzMWM3MGIzNDM5OWYzNzIzMzhmOWQ3Zjk3NzFjY2I2NjU3MmE3ZDM5YzZhZWYwNDIxNmMyNDQ5ZiJ9fX0=";
    /**
     * Identical to WORLD and EYE.
     */
    public static final String STATS    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTY5ZjM0MWZjYjRhZTNlYmUxMTFhNzE4Y2IyZjUxOTE5OTk5MThhMDc3M2M4YjBkZTlkNjFkNGQxMTc4ZCJ9fX0=";
    public static final String PLAYER   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjc4N2VhNzVjMWRkZjU4M2YzOWI2Yzg0ZGQ0ZjMyYjZlNGJhMTFkMTRjZTAyNjQ5ZjE5ZGYyNTcxYTBmZiJ9fX0=";
    /**
     * Identical to BELL.
     */
    public static final String INFO     = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2Q5MWY1YTNlNGM2ZDcyODNlZjg5N2MwYmFhM2M0ZjE5ZDExM2I5NGNmMjBmNGVmNjc4M2UxZmMzMDA3NSJ9fX0=";

    // ── Action items ────────────────────────────────────────────────
    public static final String RELOAD   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDRmNDUyZDk5OGVhZTk0NjNiNTQyZGYxNmQyY2VmNGFjZGU4Y2ZjYWQxZjFhYzZhYjE1NWQxYzE0OGRhZiJ9fX0=";
    public static final String BACK     = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmQ2OWUwNmU1ZGFkZmQ4NGU1ZjNkMWMyMTA2M2YyNTJlNjY0MDYzMzUyODc0OTM1Y2ZkMWE3ZjE0YTU4YyJ9fX0=";
    public static final String PLUS     = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTJlMGRlYzJjMmRhNjY4ZjJjNjlmNGVlZDdiNzBiMDNjY2UxNmY5YTI5ZmE3MGFmZTJiM2M0ZmRlMTJmIn19fQ==";
    public static final String MINUS    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjJmNmExNTU1NGM0ZThhYmI4NmM1ZWJiN2NjZjNmOWQ3M2EwZjg1YjdlOWM4YzMzMjFmZDhkYzNmYjJhIn19fQ==";

    // ── Environment ─────────────────────────────────────────────────
    public static final String WORLD    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTY5ZjM0MWZjYjRhZTNlYmUxMTFhNzE4Y2IyZjUxOTE5OTk5MThhMDc3M2M4YjBkZTlkNjFkNGQxMTc4ZCJ9fX0=";
    public static final String NETHER   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGRiYjBiMjNiMzdlM2RhZTY3ZTZjNWY0ZjliNzVmZjcyODkzYTczZTVkZjRhYTVjZTNhOTc3N2JhZDcxIn19fQ==";
    /**
     * Same string as RELOAD, so the End icon and the reload action look alike.
     */
    public static final String END      = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDRmNDUyZDk5OGVhZTk0NjNiNTQyZGYxNmQyY2VmNGFjZGU4Y2ZjYWQxZjFhYzZhYjE1NWQxYzE0OGRhZiJ9fX0=";

    // ── Features ────────────────────────────────────────────────────
    public static final String HISTORY  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTdhM2UwYjI3Y2NhNWVhNTYyNWM0MDk2N2Y2ZjY0ZGVmOTk3ZDliZWM1ZTYzMGExZTMyNzUzOGI1N2M2MiJ9fX0=";
    /**
     * Same string as SETTINGS. Giving it its own look means changing only this value.
     */
    public static final String SHIELD   = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWJmNTEzMWM3MGIzNDM5OWYzNzIzMzhmOWQ3Zjk3NzFjY2I2NjU3MmE3ZDM5YzZhZWYwNDIxNmMyNDQ5ZiJ9fX0=";
    /**
     * Same string as STATS and WORLD.
     */
    public static final String EYE      = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTY5ZjM0MWZjYjRhZTNlYmUxMTFhNzE4Y2IyZjUxOTE5OTk5MThhMDc3M2M4YjBkZTlkNjFkNGQxMTc4ZCJ9fX0=";
    public static final String CLOCK    = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTI1MDY3OTc0YmZiNzliNzk4MzljNGJkOGYxMTVkMzUxNDIxNmY5ZjBiNGI4ZjBkN2Y1MjBmMTk3NDEzOSJ9fX0=";
    /**
     * Same string as INFO, so the bell and info icons look the same.
     */
    public static final String BELL     = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2Q5MWY1YTNlNGM2ZDcyODNlZjg5N2MwYmFhM2M0ZjE5ZDExM2I5NGNmMjBmNGVmNjc4M2UxZmMzMDA3NSJ9fX0=";
}
