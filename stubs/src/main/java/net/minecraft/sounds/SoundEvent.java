// Stand-in for Minecraft's SoundEvent (host engine, not available here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A named sound (nothing is played here). */
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, range, true);
    }

    /** getLocation */
    public ResourceLocation m_11660_() {
        return this.getLocation();
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /** getRange: how far the sound carries at the volume. */
    public float getRange(float volume) {
        return newSystem ? range : volume > 1.0F ? 16.0F * volume : 16.0F;
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
