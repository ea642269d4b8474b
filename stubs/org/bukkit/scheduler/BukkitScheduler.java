// Stand-in for Bukkit's BukkitScheduler: tasks run at the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private List<Runnable> tasks = new ArrayList<Runnable>();

    /**
     * The delay is ignored, unlike Bukkit.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { tasks.add(task); }

    public void tick()
    {
        List<Runnable> due = tasks;
        tasks = new ArrayList<Runnable>();
        for(Runnable task : due) { task.run(); }
    }
}
