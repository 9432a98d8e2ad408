/*
 * Defines three keyframed animation definitions for a model whose bones are named "all",
 * "jaw_left", "jaw_right" and "tooth", each built once as a static final constant through
 * AnimationDefinition.Builder. The numbers line up so the three chain without jumps when played as
 * 生成, then 咬合, then 消失. The f_232250_ y value of "all" ends 生成 at -11, where 咬合 begins, and ends
 * 咬合 at -6, where 消失 begins. 消失 then returns it to the -27 that 生成 starts from, and the jaw and
 * tooth channels hand over the same way.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Has no instance members; the three fields are reached statically.
 */
public class FangTrapAnimations {

    /**
     * The builder argument 1.25 equals the last jaw_right keyframe, so every channel ends inside
     * the clip. "all" is registered twice, once per target: under f_232251_ its z value dips to
     * -10 between 0.75 and 0.875 and is back at 0 by 1.1667. Under f_232250_ its y climbs from -27
     * to -7 within 0.125, holds until 0.4167, then settles at -10 and finally -11. The jaws are
     * staggered: jaw_left goes from 0 to -90 between 0.5 and 0.9583, and jaw_right mirrors it with
     * positive values from 0.875 to 1.25, so both move together only between 0.875 and 0.9583.
     */
    public static final AnimationDefinition 生成 = AnimationDefinition.Builder.m_232275_(1.25F)
        .m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -10.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.875F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -10.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.1667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -27.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.125F, KeyframeAnimations.m_253126_(0.0F, -7.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4167F, KeyframeAnimations.m_253126_(0.0F, -7.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.625F, KeyframeAnimations.m_253126_(0.0F, -10.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.875F, KeyframeAnimations.m_253126_(0.0F, -10.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.1667F, KeyframeAnimations.m_253126_(0.0F, -11.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("jaw_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -57.99F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9583F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -90.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("jaw_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.875F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 57.99F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 90.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /**
     * Every channel except tooth starts at 0.0417 with 生成's final values: "all" y at -11, jaw_left
     * at -90 and jaw_right at 90. Both jaws return to 0 by 0.125, the same moment "all" y reaches
     * -4. "all" y then holds until 0.6667 and drops to -6 at 0.9167, the clip length. The lone
     * f_232251_ keyframe pins the rotation channel of "all" at 0 throughout. tooth is the only
     * channel here using f_232229_ rather than f_232230_, moving y from 0 to -4 by 0.0833.
     */
    public static final AnimationDefinition 咬合 = AnimationDefinition.Builder.m_232275_(0.9167F)
        .m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0417F, KeyframeAnimations.m_253126_(0.0F, -11.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.125F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9167F, KeyframeAnimations.m_253126_(0.0F, -6.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("jaw_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -90.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.125F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("jaw_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 90.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.125F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("tooth", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.0833F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();

    /**
     * The length 0.25 matches its only two-key channel, where "all" y falls from -6, where 咬合 left
     * it, back to -27. The other channels each have a single keyframe, so jaw_left and jaw_right
     * stay at 0 and tooth stays at the -4 that 咬合 ended on.
     */
    public static final AnimationDefinition 消失 = AnimationDefinition.Builder.m_232275_(0.25F)
        .m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -6.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, -27.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("jaw_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("jaw_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("tooth", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();
}
