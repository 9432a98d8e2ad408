/*
 * Defines a music disc item; create builds one holding a stack limit of 1 and epic rarity, passing
 * a comparator output of 15 and a length of 3600 ticks, or 180 seconds at 20 ticks a second, with
 * the given sound.
 */
package com.jaldatix.goetyawaken.common.items;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;

public class BakasmusicDisc extends RecordItem {
   public BakasmusicDisc(int analogOutput, Supplier<SoundEvent> soundSupplier, Properties properties, int lengthInTicks) {
      super(analogOutput, soundSupplier, properties, lengthInTicks);
   }

   public static RecordItem create(Supplier<SoundEvent> soundSupplier) {
      Properties properties = new Properties().m_41487_(1).m_41497_(Rarity.EPIC);
      return new BakasmusicDisc(15, soundSupplier, properties, 3600);
   }
}
