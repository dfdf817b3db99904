package dev.teldadex.xoptimize.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colour helper behind ColorUtil, the menus and ItemBuilder. "&" codes and "&#RRGGBB" hex codes
 * become the "§" codes that the client shows.
 */
public final class C {

    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");
    private static final Pattern CODE = Pattern.compile("[&§](#[0-9A-Fa-f]{6}|[0-9A-Fa-fK-Ok-oRrXx])");

    private C() {}

    /**
     * Translates colour codes. For example, "&#00D4FF&l" becomes "§x§0§0§D§4§F§F§l".
     */
    public static String c(String s) {
        Matcher m = HEX.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, "§x" + m.group(1).replaceAll("(.)", "§$1"));
        }
        m.appendTail(out);
        return out.toString().replaceAll("&([0-9A-Fa-fK-Ok-oRr])", "§$1");
    }

    /** The plain text, with "&" and "§" codes removed. */
    public static String strip(String s) { return CODE.matcher(s).replaceAll(""); }

    /**
     * The TPS bands, which TPSManager.getTPSColor uses too: 18 and up green, 15 yellow, 10 gold,
     * below that red.
     */
    public static String tpsColor(double tps) {
        return tps >= 18 ? "&a" : tps >= 15 ? "&e" : tps >= 10 ? "&6" : "&c";
    }

    /**
     * The usage bands, which StatsManager.getMemoryBar uses too: over 85 red, over 60 yellow, else
     * green.
     */
    public static String percentColor(double p) {
        return p > 85 ? "&c" : p > 60 ? "&e" : "&a";
    }

    /**
     * A bar of len cells. With pct 50 and len 10, five filled cells in colour on, then five empty
     * cells in colour off.
     */
    public static String bar(double pct, int len, String on, String off) {
        int filled = (int) (pct / 100 * len);
        StringBuilder bar = new StringBuilder(on);
        for (int i = 0; i < len; i++) {
            if (i == filled) bar.append(off);
            bar.append(i < filled ? "\u2588" : "\u2591");
        }
        return bar.toString();
    }
}
