// Stand-in for Minecraft's SoundType (host engine, not available here).
package net.minecraft.world.level.block;

/** The sounds of a block (nothing is played here). */
public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    /** METAL */
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.5F);
    /** DECORATED_POT */
    public static final SoundType f_271215_ = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    /** getBreakSound */
    public net.minecraft.sounds.SoundEvent m_56775_() {
        return BREAK;
    }

    private static final net.minecraft.sounds.SoundEvent BREAK =
            net.minecraft.sounds.SoundEvent.createVariableRangeEvent(new net.minecraft.resources.ResourceLocation("block.stone.break"));

    /** getVolume */
    public float m_56773_() {
        return volume;
    }

    /** getPitch */
    public float m_56774_() {
        return pitch;
    }
}
