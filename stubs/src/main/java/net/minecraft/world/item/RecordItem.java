// Stand-in for Minecraft's RecordItem (host engine, not available here).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

/** A music disc: the sound it plays, its comparator output and its length in ticks. */
public class RecordItem extends Item {
    private final int analogOutput;
    private final Supplier<SoundEvent> soundSupplier;
    private final int lengthInTicks;

    public RecordItem(int analogOutput, Supplier<SoundEvent> soundSupplier, Item.Properties properties, int lengthInTicks) {
        super(properties);
        this.analogOutput = analogOutput;
        this.soundSupplier = soundSupplier;
        this.lengthInTicks = lengthInTicks;
    }

    /** getAnalogOutput */
    public int m_43049_() {
        return this.analogOutput;
    }

    /** getSound */
    public SoundEvent m_43051_() {
        return this.soundSupplier.get();
    }

    /** getLengthInTicks */
    public int m_43036_() {
        return this.lengthInTicks;
    }
}
