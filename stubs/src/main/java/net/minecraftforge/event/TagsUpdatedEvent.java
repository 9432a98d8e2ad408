// Stand-in for Forge's TagsUpdatedEvent (host loader, not available here).
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Fired after the tags have been (re)loaded. */
public class TagsUpdatedEvent extends Event {
}
