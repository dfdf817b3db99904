// Stand-in for the Bukkit API's BukkitScheduler, not the real one: main-thread tasks run in tick(), on
// the thread that calls it; async ones are started there on another thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private final List<BukkitTask> tasks = new ArrayList<>();
    private volatile long currentTick;

    public long getCurrentTick() { return currentTick; }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(task, false, 0, 0); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(task, false, delay, 0); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(task, true, 0, 0); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, false, delay, period);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, true, delay, period);
    }

    /** A delay under one tick runs on the next tick; a period of 0 or less runs once. */
    private synchronized BukkitTask schedule(Runnable task, boolean async, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, async, period, currentTick + Math.max(1, delay));
        tasks.add(scheduled);
        return scheduled;
    }

    /** One server tick: runs the due main-thread tasks here and starts the due async ones. */
    public void tick() {
        List<BukkitTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.removeIf(BukkitTask::isCancelled);
            for (BukkitTask task : tasks) {
                if (task.next <= currentTick) due.add(task);
            }
            for (BukkitTask task : due) {
                if (task.period > 0) task.next += task.period;
                else tasks.remove(task);
            }
        }
        for (BukkitTask task : due) {
            if (task.isCancelled()) continue;
            if (task.async) async.execute(task.task);
            else task.task.run();
        }
    }
}
