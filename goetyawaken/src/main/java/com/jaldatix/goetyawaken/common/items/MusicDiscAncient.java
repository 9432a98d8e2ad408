/*
 * Music disc item built around a supplied sound; create fixes analogOutput at 15, Rarity.UNCOMMON
 * and a length of 1400 for it.
 */
package com.jaldatix.goetyawaken.common.items;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;

public class MusicDiscAncient extends RecordItem {
    /**
     * Arguments go to RecordItem unchanged, so every fixed value lives in create.
     */
    public MusicDiscAncient(int analogOutput, Supplier<SoundEvent> soundSupplier, Properties properties, int lengthInSeconds) {
        super(analogOutput, soundSupplier, properties, lengthInSeconds);
    }

    public static RecordItem create(Supplier<SoundEvent> sound) {
        Properties properties = new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON);
        return new MusicDiscAncient(15, sound, properties, 1400);
    }
}
