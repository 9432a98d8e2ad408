/*
 * Defines four keyframe animations as static constants, each built once at class load by one
 * fluent AnimationDefinition.Builder chain that takes a length, adds one channel per named model
 * part and ends in m_232282_. BURR_SPIN and BURR_BREATH also call m_232274_ right after the
 * length, and every channel in them finishes on a pose equal to its start: zero offsets, scale 1,
 * or angles that are whole multiples of 360. EMERGE and CRUMBLE omit that call and mirror each
 * other, raising and then lowering the parts body, mid, upper and star in a stagger. The part
 * names given to m_232279_ have to match the parts of the model that plays these animations.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds no methods and no instance state. Spins use KeyframeAnimations.m_253186_, offsets use
 * m_253126_ and sizes use m_253004_, each paired with its own Targets constant. Every channel uses
 * the interpolation constant f_232230_ except CRUMBLE's star. Before a channel's first keyframe
 * and after its last, the library holds that keyframe's value, and several channels below start
 * late or end early because of this.
 */
public class SeismicMonolithAnimations {
    /**
     * Six seconds long. The burr channel turns one axis by 180 each second in the order x, y, z,
     * x, y, z, and only one component changes between neighbouring keyframes: at 0.5 s it reads
     * (-90, 0, 0), at 2.5 s (-180, -180, 90). Core follows the same pattern every 0.5 s and ends
     * at (-720, -720, 720), which is two turns per axis against the burr's one. Core is added a
     * second time with another target, so it carries two channels, swelling from 1 to 1.12 at 3 s
     * and back to 1 at 6 s.
     */
    public static final AnimationDefinition BURR_SPIN = AnimationDefinition.Builder.m_232275_(6.0F).m_232274_()
            .m_232279_("burr", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.0F, KeyframeAnimations.m_253186_(-180.0F, -180.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0F, KeyframeAnimations.m_253186_(-180.0F, -180.0F, 180.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(4.0F, KeyframeAnimations.m_253186_(-360.0F, -180.0F, 180.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(5.0F, KeyframeAnimations.m_253186_(-360.0F, -360.0F, 180.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(6.0F, KeyframeAnimations.m_253186_(-360.0F, -360.0F, 360.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("core", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(0.5F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-180.0F, -180.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.5F, KeyframeAnimations.m_253186_(-180.0F, -180.0F, 180.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.0F, KeyframeAnimations.m_253186_(-360.0F, -180.0F, 180.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.5F, KeyframeAnimations.m_253186_(-360.0F, -360.0F, 180.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0F, KeyframeAnimations.m_253186_(-360.0F, -360.0F, 360.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.5F, KeyframeAnimations.m_253186_(-540.0F, -360.0F, 360.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(4.0F, KeyframeAnimations.m_253186_(-540.0F, -540.0F, 360.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(4.5F, KeyframeAnimations.m_253186_(-540.0F, -540.0F, 540.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(5.0F, KeyframeAnimations.m_253186_(-720.0F, -540.0F, 540.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(5.5F, KeyframeAnimations.m_253186_(-720.0F, -720.0F, 540.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(6.0F, KeyframeAnimations.m_253186_(-720.0F, -720.0F, 720.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("core", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0F, KeyframeAnimations.m_253004_((double)1.12F, (double)1.12F, (double)1.12F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(6.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)
                    })).m_232282_();

    /**
     * Built with a length of 3.0, and its keyframe times are multiples of 1.0025. The six bar
     * parts form one pair per axis, and within a pair the signs are opposite: bar_px_g gets -4 on
     * x, bar_nx_g +4, bar_py_g +4 on y, bar_ny_g -4, bar_pz_g +4 on z, bar_nz_g -4. Each bar moves
     * during the first 1.0025, holds until 2.005 and is back at zero by 3.0075. Core stays at
     * scale 1 until the bars arrive, grows to 1.25 by 1.5038, about mid-hold since (1.0025 +
     * 2.005) / 2 = 1.50375, then shrinks with them.
     */
    public static final AnimationDefinition BURR_BREATH = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
            .m_232279_("bar_px_g", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253126_(-4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253126_(-4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("bar_nx_g", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253126_(4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253126_(4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("bar_py_g", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253126_(0.0F, 4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253126_(0.0F, 4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("bar_ny_g", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("bar_pz_g", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 4.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 4.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("bar_nz_g", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -4.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -4.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("core", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0025F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.5038F, KeyframeAnimations.m_253004_(1.25, 1.25, 1.25), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.005F, KeyframeAnimations.m_253004_(1.25, 1.25, 1.25), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(3.0075F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)
                    })).m_232282_();

    /**
     * Lasts 2.5 s without m_232274_, and the parts rise in a stagger from bottom to top. Body
     * climbs from a y argument of -45 to 0 over the first 0.5 s. Mid is held at -25 until then,
     * and reaches -7 at 1.0 and 0 at 1.5, covering 18 units in its first half second and 7 in its
     * second. Upper is held at -27 until 1.25, overlapping mid's last 0.25 s, and reaches -6 at
     * 1.75 and 0 at 2.25. Star stays at scale 0 until 2.25, then grows to 1 in the final 0.25 s.
     */
    public static final AnimationDefinition EMERGE = AnimationDefinition.Builder.m_232275_(2.5F)
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -45.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("mid", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, -25.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, -7.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("upper", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(1.25F, KeyframeAnimations.m_253126_(0.0F, -27.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.75F, KeyframeAnimations.m_253126_(0.0F, -6.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.25F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    }))
            .m_232279_("star", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe[]{
                            new Keyframe(2.25F, KeyframeAnimations.m_253004_(0.0, 0.0, 0.0), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.5F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)
                    })).m_232282_();

    /**
     * Plays EMERGE's stagger top-down over 2.0 s, to offsets close to EMERGE's starting ones.
     * Upper leaves 0 at 0.25 and reaches -26 at 1.0, mid starts at 0.75 and reaches -25 at 1.5,
     * and body starts at 1.25 and reaches -46 at 2.0. Each part starts 0.25 s before the one above
     * it finishes, and each has a faster first segment: upper moves 13 units in 0.25 s, then 13
     * more in 0.5 s. Star uses f_232229_ instead, holds at scale 1 until 0.0407 and then drops to
     * 0 within 0.001 s, staying there for the rest.
     */
    public static final AnimationDefinition CRUMBLE = AnimationDefinition.Builder.m_232275_(2.0F)
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(1.25F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.5F, KeyframeAnimations.m_253126_(0.0F, -20.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(2.0F, KeyframeAnimations.m_253126_(0.0F, -46.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("mid", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, -14.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.5F, KeyframeAnimations.m_253126_(0.0F, -25.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    })).m_232279_("upper", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe[]{
                            new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, -13.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                            new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, -26.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
                    }))
            .m_232279_("star", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe[]{
                            new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232229_),
                            new Keyframe(0.0407F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232229_),
                            new Keyframe(0.0417F, KeyframeAnimations.m_253004_(0.0, 0.0, 0.0), AnimationChannel.Interpolations.f_232229_)
                    })).m_232282_();
}
