package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframes of the enchanter servant's book cast and victory cheer, played by EnchanterServantModel
 * on its "right_arm", "left_arm", "book" and "head" parts.
 */
public class EnchanterServantAnimations {

    /** Both arms rise to hold the book out while it turns; loops as long as the cast lasts. */
    public static final AnimationDefinition ENCHANT = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
        .m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(-70.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-80.0F, 10.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(2.0F, KeyframeAnimations.m_253186_(-70.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(-70.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-80.0F, -10.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(2.0F, KeyframeAnimations.m_253186_(-70.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 360.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, 1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(2.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Arms thrown up and waved while the head bobs; loops while the servant celebrates. */
    public static final AnimationDefinition CELEBRATION = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
        .m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(-160.0F, 0.0F, 15.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5F, KeyframeAnimations.m_253186_(-170.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-160.0F, 0.0F, 15.0F), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(-160.0F, 0.0F, -15.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5F, KeyframeAnimations.m_253186_(-170.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-160.0F, 0.0F, -15.0F), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5F, KeyframeAnimations.m_253186_(5.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();
}
