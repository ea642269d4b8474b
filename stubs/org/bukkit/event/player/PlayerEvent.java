// Stand-in for Bukkit's PlayerEvent, with a cancel flag.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent
{
    private final Player player;
    private boolean cancelled;

    public PlayerEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
    public boolean isCancelled() { return cancelled; }
    /**
     * Bukkit has this only on Cancellable events.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
