// Stand-in for Goety's EffectsUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;

/** Helpers for mob effects. */
public class EffectsUtil {
    /** The duration of an effect that never runs out. */
    public static int infiniteEffect() {
        return net.minecraft.world.effect.MobEffectInstance.f_267444_;
    }

    /** Whether the effect is in the tag. */
    public static boolean is(MobEffect effect, TagKey<MobEffect> tag) {
        return tag.contains(effect);
    }
}
