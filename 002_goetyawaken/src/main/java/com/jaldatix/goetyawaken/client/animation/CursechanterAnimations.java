package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * The definitions are static finals built once, when the class first initializes. Every caller
 * shares the same instances.
 */
public class CursechanterAnimations {
    /**
     * Static initializers run in the order written. Each field is assigned only after the field
     * above it.
     */
    public static final AnimationDefinition idle = createIdle();
    public static final AnimationDefinition walk = createWalk();
    public static final AnimationDefinition walk_cape = createWalkCape();
    public static final AnimationDefinition attack = createAttack();
    public static final AnimationDefinition range_attack = createRangeAttack();
    public static final AnimationDefinition celebrate = createCelebrate();
    public static final AnimationDefinition cast_enchant = createCastEnchant();
    public static final AnimationDefinition cast_curse = createCastCurse();

    /**
     * Every channel here starts and ends at all zeros, at 0 and at 2.05, so the last pose equals
     * the first and the loop repeats without a jump. Any new keyframe must keep a zero key at both
     * ends.
     */
    private static AnimationDefinition createIdle() {
        // 2.05f matches the final keyframe time of every channel. When retiming, change this value
        // and the last keys together, or the channels would no longer share one end point.
        return AnimationDefinition.Builder.m_232275_(2.05f)
                .m_232274_()

                .m_232279_("head", new AnimationChannel(
                        AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.85f, KeyframeAnimations.m_253186_(-3.5214f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.1f, KeyframeAnimations.m_253186_(-3.7285f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.5f, KeyframeAnimations.m_253186_(-2.2265f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.95f, KeyframeAnimations.m_253186_(-0.149f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("head", new AnimationChannel(
                        AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.4f, KeyframeAnimations.m_253126_(0, -0.0006f, -0.0254f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))

                .m_232279_("book", new AnimationChannel(
                        AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.8f, KeyframeAnimations.m_253186_(0, -4.092f, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.0833f, KeyframeAnimations.m_253186_(0, -4.5324f, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.4f, KeyframeAnimations.m_253186_(0, -3.4532f, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.9f, KeyframeAnimations.m_253186_(0, -0.3124f, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book", new AnimationChannel(
                        AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.85f, KeyframeAnimations.m_253126_(0, -0.3445f, -0.2776f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.1f, KeyframeAnimations.m_253126_(0, -0.3651f, -0.2929f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.55f, KeyframeAnimations.m_253126_(0, -0.1943f, -0.1616f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.95f, KeyframeAnimations.m_253126_(0, -0.0143f, -0.0124f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))

                .m_232279_("upperBody", new AnimationChannel(
                        AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.85f, KeyframeAnimations.m_253186_(3.5452f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.1f, KeyframeAnimations.m_253186_(3.7508f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.5f, KeyframeAnimations.m_253186_(2.2523f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.95f, KeyframeAnimations.m_253186_(0.1519f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("upperBody", new AnimationChannel(
                        AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.45f, KeyframeAnimations.m_253126_(0, 0.0006f, 0.0216f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))

                .m_232279_("cape", new AnimationChannel(
                        AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.9f, KeyframeAnimations.m_253186_(-2.8194f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.15f, KeyframeAnimations.m_253186_(-2.7726f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253186_(-0.421f, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("cape", new AnimationChannel(
                        AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(2.05f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232282_();
    }

}
