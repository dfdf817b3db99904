/*
 * Static text helpers that each forward their arguments unchanged to the matching method of C and
 * return its result.
 */
package dev.teldadex.xoptimize.utils;

/**
 * Wrapper that delegates to C.
 */
public final class ColorUtil {
    public static String color(String s)        { return C.c(s); }
    public static String strip(String s)        { return C.strip(s); }
    public static String tpsColor(double tps)   { return C.tpsColor(tps); }
    public static String percentColor(double p) { return C.percentColor(p); }
    /**
     * The percentage, length and the two marker strings go to C.bar in the same order.
     */
    public static String progressBar(double pct,int len,String on,String off)
        { return C.bar(pct,len,on,off); }
}
