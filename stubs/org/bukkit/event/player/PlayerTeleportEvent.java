// Stand-in for Bukkit's PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent
{
    /**
     * Bukkit defines many more causes.
     */
    public enum TeleportCause { ENDER_PEARL }

    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, TeleportCause cause)
    {
        super(player);
        this.cause = cause;
    }

    public TeleportCause getCause() { return cause; }
}
