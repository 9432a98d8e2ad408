// Stand-in for Minecraft's SoundEvents (host engine, not available here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla sounds the mod names, registered under their field names (nothing is played here). */
public class SoundEvents {
    public static final SoundEvent f_11675_ = register("f_11675_");
    public static final SoundEvent f_11686_ = register("f_11686_");
    public static final SoundEvent f_11687_ = register("f_11687_");
    /** CROSSBOW_SHOOT */
    public static final SoundEvent f_11847_ = register("f_11847_");
    public static final SoundEvent f_11707_ = register("f_11707_");
    public static final SoundEvent f_11713_ = register("f_11713_");
    public static final SoundEvent f_11738_ = register("f_11738_");
    public static final SoundEvent f_11771_ = register("f_11771_");
    public static final SoundEvent f_11821_ = register("f_11821_");
    public static final SoundEvent f_11840_ = register("f_11840_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent ENDERMAN_TELEPORT = f_11852_;
    public static final SoundEvent f_11853_ = register("f_11853_");
    public static final SoundEvent f_11854_ = register("f_11854_");
    public static final SoundEvent f_11855_ = register("f_11855_");
    public static final SoundEvent f_11856_ = register("f_11856_");
    public static final SoundEvent f_11861_ = register("f_11861_");
    public static final SoundEvent f_11862_ = register("f_11862_");
    public static final SoundEvent f_11863_ = register("f_11863_");
    public static final SoundEvent f_11864_ = register("f_11864_");
    public static final SoundEvent f_11866_ = register("f_11866_");
    public static final SoundEvent f_11867_ = register("f_11867_");
    public static final SoundEvent f_11868_ = register("f_11868_");
    public static final SoundEvent f_11869_ = register("f_11869_");
    public static final SoundEvent f_11874_ = register("f_11874_");
    public static final SoundEvent f_11897_ = register("f_11897_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11917_ = register("f_11917_");
    public static final SoundEvent f_11937_ = register("f_11937_");
    public static final SoundEvent f_11939_ = register("f_11939_");
    public static final SoundEvent f_11940_ = register("f_11940_");
    public static final SoundEvent f_11941_ = register("f_11941_");
    public static final SoundEvent f_11993_ = register("f_11993_");
    public static final SoundEvent f_12008_ = register("f_12008_");
    public static final SoundEvent f_12009_ = register("f_12009_");
    public static final SoundEvent f_12010_ = register("f_12010_");
    public static final SoundEvent f_12018_ = register("f_12018_");
    public static final SoundEvent f_12019_ = register("f_12019_");
    public static final SoundEvent f_12048_ = register("f_12048_");
    public static final SoundEvent f_12049_ = register("f_12049_");
    public static final SoundEvent f_12050_ = register("f_12050_");
    public static final SoundEvent f_12051_ = register("f_12051_");
    public static final SoundEvent f_12052_ = register("f_12052_");
    public static final SoundEvent f_12053_ = register("f_12053_");
    public static final SoundEvent f_12054_ = register("f_12054_");
    public static final SoundEvent f_12057_ = register("f_12057_");
    public static final SoundEvent f_12059_ = register("f_12059_");
    public static final SoundEvent f_12090_ = register("f_12090_");
    /**
     * Wrapped as a direct holder, unlike Minecraft, where this holder is a reference bound to the
     * sound registry.
     */
    public static final net.minecraft.core.Holder<SoundEvent> f_12166_ = net.minecraft.core.Holder.direct(register("f_12166_"));
    public static final SoundEvent f_12175_ = register("f_12175_");
    /** PAINTING_PLACE */
    public static final SoundEvent f_12176_ = register("f_12176_");
    public static final SoundEvent f_12201_ = register("f_12201_");
    public static final SoundEvent f_12307_ = register("f_12307_");
    public static final SoundEvent f_12308_ = register("f_12308_");
    public static final SoundEvent f_12309_ = register("f_12309_");
    public static final SoundEvent f_12310_ = register("f_12310_");
    public static final SoundEvent f_12317_ = register("f_12317_");
    public static final SoundEvent f_12326_ = register("f_12326_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12375_ = register("f_12375_");
    public static final SoundEvent f_12376_ = register("f_12376_");
    /**
     * Wrapped as a direct holder, unlike Minecraft, where this holder is a reference bound to the
     * sound registry.
     */
    public static final net.minecraft.core.Holder<SoundEvent> f_12377_ = net.minecraft.core.Holder.direct(register("f_12377_"));
    public static final SoundEvent f_12381_ = register("f_12381_");
    public static final SoundEvent f_12382_ = register("f_12382_");
    public static final SoundEvent f_12383_ = register("f_12383_");
    public static final SoundEvent f_12390_ = register("f_12390_");
    public static final SoundEvent f_12419_ = register("f_12419_");
    public static final SoundEvent f_12420_ = register("f_12420_");
    public static final SoundEvent f_12421_ = register("f_12421_");
    public static final SoundEvent f_12422_ = register("f_12422_");
    public static final SoundEvent f_12423_ = register("f_12423_");
    public static final SoundEvent f_12424_ = register("f_12424_");
    public static final SoundEvent f_12442_ = register("f_12442_");
    public static final SoundEvent f_12473_ = register("f_12473_");
    public static final SoundEvent f_12499_ = register("f_12499_");
    public static final SoundEvent f_12501_ = register("f_12501_");
    public static final SoundEvent f_12502_ = register("f_12502_");
    public static final SoundEvent f_12514_ = register("f_12514_");
    public static final SoundEvent f_12515_ = register("f_12515_");
    public static final SoundEvent f_12520_ = register("f_12520_");
    public static final SoundEvent f_12553_ = register("f_12553_");
    public static final SoundEvent f_12558_ = register("f_12558_");
    public static final SoundEvent f_12576_ = register("f_12576_");
    public static final SoundEvent f_12577_ = register("f_12577_");
    public static final SoundEvent f_12578_ = register("f_12578_");
    public static final SoundEvent f_12579_ = register("f_12579_");
    public static final SoundEvent f_12600_ = register("f_12600_");
    public static final SoundEvent f_12615_ = register("f_12615_");
    public static final SoundEvent f_12644_ = register("f_12644_");
    public static final SoundEvent f_12645_ = register("f_12645_");
    public static final SoundEvent f_12646_ = register("f_12646_");
    public static final SoundEvent f_12647_ = register("f_12647_");
    public static final SoundEvent f_215769_ = register("f_215769_");
    public static final SoundEvent f_215771_ = register("f_215771_");
    public static final SoundEvent f_215772_ = register("f_215772_");
    public static final SoundEvent f_256717_ = register("f_256717_");
    public static final SoundEvent f_256961_ = register("f_256961_");
    public static final SoundEvent f_271165_ = register("f_271165_");

    public static final SoundEvent VINDICATOR_CELEBRATE = register("entity.vindicator.celebrate");
    public static final SoundEvent PILLAGER_CELEBRATE = register("entity.pillager.celebrate");

    /**
     * The given text becomes the sound's id as it stands, so each f_ field is registered under its
     * own field name rather than under the sound id Minecraft gives it.
     */
    private static SoundEvent register(String name) {
        SoundEvent sound = SoundEvent.createVariableRangeEvent(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(sound.getLocation(), sound);
        return sound;
    }
}
