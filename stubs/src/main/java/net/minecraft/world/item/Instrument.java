// Stand-in for Minecraft's Instrument (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

/** A goat horn's sound, how long it plays (ticks) and how far it is heard (blocks). */
public record Instrument(Holder<SoundEvent> f_220079_, int f_220080_, float f_220081_) {
}
