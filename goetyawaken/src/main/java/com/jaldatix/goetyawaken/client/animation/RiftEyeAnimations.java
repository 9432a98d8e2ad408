/*
 * Defines three animation definitions for a model with bones "halo", "halo1" to "halo4" and "eye",
 * as static constants built through AnimationDefinition.Builder, with every keyframe using
 * f_232229_. BEAM_START takes halo's f_232252_ values from 0 to 1, eye's middle value from 0 to 1,
 * and moves the four halo pieces from the origin to (±15, ±15). BEAM_ON holds the pieces where
 * BEAM_START leaves them while turning halo on f_232251_. BEAM_CLOSE runs the f_232252_ changes of
 * BEAM_START in reverse and moves the pieces across to the opposite signs.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds only static constants and no instance state.
 */
public class RiftEyeAnimations {

    /**
     * The length 1.5 equals the time of every final keyframe, so all channels finish together.
     * halo goes from (0, 0, 0) to (1, 1, 1) on f_232252_. eye keeps its first and third values at
     * 1 and moves only the middle one from 0 to 1. Each of halo1 to halo4 starts at the origin and
     * ends at a different sign combination of (15, 15, 0): halo1 at (-15, 15), halo2 at (15, 15),
     * halo3 at (-15, -15) and halo4 at (15, -15).
     */
    public static final AnimationDefinition BEAM_START = AnimationDefinition.Builder.m_232275_(1.5F)
        .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0, 0.0, 0.0),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5F, KeyframeAnimations.m_253126_(-15.0F, 15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5F, KeyframeAnimations.m_253126_(15.0F, 15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5F, KeyframeAnimations.m_253126_(-15.0F, -15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5F, KeyframeAnimations.m_253126_(15.0F, -15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 0.0, 1.0),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();

    /**
     * m_232274_ is called on this builder only, not on the other two. halo's f_232251_ z value
     * runs from 0 at the start to 360 at the 2.0 length, averaging 180 per unit of length. Each
     * halo piece gets a single keyframe equal to its final value in BEAM_START, for example (-15,
     * 15) for halo1, which holds it in place for the whole clip.
     */
    public static final AnimationDefinition BEAM_ON = AnimationDefinition.Builder.m_232275_(2.0F)
        .m_232274_()
        .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(-15.0F, 15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(15.0F, 15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(-15.0F, -15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(15.0F, -15.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();

    /**
     * The length 1.0 equals the time of every final keyframe. halo's f_232252_ values fall from 1
     * to 0 and eye's middle value from 1 to 0, the reverse of BEAM_START. Each halo piece starts
     * 20 from the origin on both axes with its BEAM_START signs and ends 4 from it with both signs
     * flipped. For example, halo1 goes from (-20, 20) to (4, -4), and halo4 from (20, -20) to (-4,
     * 4).
     */
    public static final AnimationDefinition BEAM_CLOSE = AnimationDefinition.Builder.m_232275_(1.0F)
        .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253004_(0.0, 0.0, 0.0),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(-20.0F, 20.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253126_(4.0F, -4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(20.0F, 20.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253126_(-4.0F, -4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(-20.0F, -20.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253126_(4.0F, 4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("halo4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(20.0F, -20.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253126_(-4.0F, 4.0F, 0.0F),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0),
                AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253004_(1.0, 0.0, 1.0),
                AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();
}
