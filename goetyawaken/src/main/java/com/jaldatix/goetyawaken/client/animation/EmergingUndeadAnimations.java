/*
 * Defines EMERGE, a 3.5 s set of keyframes. Its "all" position channel carries the whole body from
 * -36 on y at 0 s up to 0 at 3.5 s. The head, limbs and body change mostly after 1.25 s. Several
 * names get two channels, one rotation and one position, and EmergingAnimationApplier reads each
 * name's list of channels in turn. Parts are matched by these exact strings, so the applier skips
 * any name the target model lacks. Apart from "all", only the right arm's position changes before
 * 1.0 s: it rises to 10 on y at 0.5833 s and returns to 0 by 1.0 s.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * 亡灵从地下出土的动画关键帧，由 EmergingAnimationApplier 应用。
 * "all" 通道不对应模型部件，由 applier 单独读取为整体偏移。
 */
public class EmergingUndeadAnimations {

    /**
     * Keyframe times ascend within each channel, which the applier's search relies on. A channel
     * that starts after 0 holds its first keyframe until then. For example, "right_arm" rotation
     * holds -90 until 1.0 s, and "body" rotation holds 0 until 2.5 s. The position channels of
     * "right_arm", "left_arm", "right_leg" and "body" end at 2.5 s and hold 0 from then on. For
     * "all", 3.0 s lies halfway between 2.5 and 3.5, giving progress 0.5. Each keyframe picks
     * f_232230_ or f_232229_, and the applier uses the later keyframe's choice.
     */
    public static final AnimationDefinition EMERGE = AnimationDefinition.Builder.m_232275_(3.5f)
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(1.25f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253186_(-42.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253186_(-12.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253186_(-12.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3f, KeyframeAnimations.m_253186_(30f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)))
            .m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(1.0f, KeyframeAnimations.m_253186_(-90.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253186_(-57.5f, 40.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253186_(0.0f, 20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253186_(0.0f, 20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3f, KeyframeAnimations.m_253186_(37.5f, 20.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)))
            // Right arm POSITION — raise upward then fall back
            .m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.00f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.4167f, KeyframeAnimations.m_253126_(0.0f, 9.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5833f, KeyframeAnimations.m_253126_(0.0f, 10.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.00f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253126_(0.0f, 4.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253126_(0.0f, 3.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.50f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)))
            // Left leg POSITION
            .m_232279_("left_leg", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(1.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253126_(0.0f, -2.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3f, KeyframeAnimations.m_253126_(0.0f, 6.0f, -3.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)))
            // Left arm ROTATION
            .m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(1.25f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253186_(-57.5f, -40.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253186_(0.0f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253186_(0.0f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3f, KeyframeAnimations.m_253186_(37.5f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)))
            // Left arm POSITION
            .m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(1.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253126_(0.0f, 4.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253126_(0.0f, 3.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.50f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)))
            // Right leg POSITION
            .m_232279_("right_leg", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(1.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253126_(0.0f, -2.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)))
            // Body ROTATION — tilt forward then recover
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(2.5f, KeyframeAnimations.m_253186_(0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3f, KeyframeAnimations.m_253186_(32.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)))
            // Body POSITION — drop and return
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(1.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253126_(0.0f, -2.8f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)))
            // "all" POSITION — whole-entity offset, read by EmergingAnimationApplier.sampleAllOffset
            .m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.00f, KeyframeAnimations.m_253126_(0.0f, -36.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25f, KeyframeAnimations.m_253126_(0.0f, -33.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253126_(0.0f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5f, KeyframeAnimations.m_253126_(0.0f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.50f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)))
            .m_232282_();
}
