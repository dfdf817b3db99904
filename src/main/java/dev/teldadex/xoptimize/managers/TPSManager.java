/*
 * Estimates server TPS from the wall-clock gap between successive recordTick calls and keeps
 * rolling averages over the last 60, 300 and 900 samples. The status text and threshold checks use
 * only the latest single sample, not an average.
 */
package dev.teldadex.xoptimize.managers;

import dev.teldadex.xoptimize.XOptimize;
import dev.teldadex.xoptimize.utils.C;

import java.util.LinkedList;
import java.util.Queue;

public class TPSManager {

    private final XOptimize plugin;
    private double currentTPS = 20.0;
    private double avg1m = 20.0;
    private double avg5m = 20.0;
    private double avg15m = 20.0;
    /**
     * Starts at construction, so the first recorded gap includes any time before the first
     * recordTick call.
     */
    private long lastTick = System.currentTimeMillis();

    private final Queue<Double> w1m  = new LinkedList<>();
    private final Queue<Double> w5m  = new LinkedList<>();
    private final Queue<Double> w15m = new LinkedList<>();

    public TPSManager(XOptimize plugin) {
        this.plugin = plugin;
    }

    public void recordTick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastTick;
        lastTick = now;

        // A 1000 ms gap gives 20.0 and 1250 ms gives 16.0; shorter gaps cap at 20.0, and the 1 ms
        // floor avoids division by zero.
        double tps = Math.min(20.0, 20000.0 / Math.max(elapsed, 1));
        currentTPS = tps;

        // Each window drops its oldest sample once full; at one call per second they span 1, 5 and
        // 15 minutes.
        addTo(w1m,  60,  tps); avg1m  = avg(w1m);
        addTo(w5m,  300, tps); avg5m  = avg(w5m);
        addTo(w15m, 900, tps); avg15m = avg(w15m);
    }

    private void addTo(Queue<Double> q, int max, double val) {
        if (q.size() >= max) q.poll();
        q.add(val);
    }

    private double avg(Queue<Double> q) {
        // An empty queue reports 20.0.
        return q.stream().mapToDouble(Double::doubleValue).average().orElse(20.0);
    }

    public double getCurrentTPS()      { return currentTPS; }
    public double getAverageTPS1m()    { return avg1m; }
    public double getAverageTPS5m()    { return avg5m; }
    public double getAverageTPS15m()   { return avg15m; }

    public String getTPSColor(double tps) {
        return C.tpsColor(tps);
    }

    public String getTPSStatus() {
        double tps = currentTPS;
        // Fixed cut-offs, independent of the configured thresholds used by isLowTPS and
        // isCriticalTPS.
        if (tps >= 18) return "&aEXCELLENT";
        if (tps >= 15) return "&eGOOD";
        if (tps >= 10) return "&6WARNING";
        return "&cCRITICAL";
    }

    public boolean isLowTPS()      { return currentTPS < plugin.getConfigManager().getTpsWarningThreshold(); }
    public boolean isCriticalTPS() { return currentTPS < plugin.getConfigManager().getTpsCriticalThreshold(); }
}
