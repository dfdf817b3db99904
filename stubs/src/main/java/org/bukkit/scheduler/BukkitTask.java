// Stand-in for the Bukkit API's BukkitTask, not the real one: one scheduled run or timer.
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable task;
    final boolean async;
    final long period;
    long next;
    private volatile boolean cancelled;

    BukkitTask(Runnable task, boolean async, long period, long next) {
        this.task = task;
        this.async = async;
        this.period = period;
        this.next = next;
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
