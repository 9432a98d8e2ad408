// Stand-in for Forge's MinecraftForge (host loader, not available here).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: world, entity and player events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
