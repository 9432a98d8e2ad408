package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Each animation here is a chain of channels keyed by model part name, such as right_arm,
 * upperBody or book_page_3. A channel only moves something if its name matches a part of the model
 * it is played on, so renaming a part in the model means renaming its channels here as well.
 */
public class CursechanterAnimations {

    /**
     * Builds the ranged attack clip on a 1.8 second timeline, with every keyframe time given in
     * seconds within it. Keyframes in each channel are listed in rising time order and must stay
     * that way, because the value at a given moment is found by searching the keys by time. Many
     * channels end early, such as head at 1.05, upperBody at 1.35 and cape at 1.4. Each of them
     * ends on a zero rotation or offset, so the part rests for the remainder of the clip. The arms
     * start and finish at -45 and hold that value over 0.0 to 0.1 and 1.62 to 1.8, so the clip
     * begins and ends on the same arm pose. A change to either end pose needs the matching change
     * at the other end.
     */
    private static AnimationDefinition createRangeAttack() {
        return AnimationDefinition.Builder.m_232275_(1.8f)
                .m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.1f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_), // hold starting pose
                        new Keyframe(0.18f, KeyframeAnimations.m_253186_(-52.0f, -8.0f, 4.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.3f, KeyframeAnimations.m_253186_(-62.0f, -12.0f, 6.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.45f, KeyframeAnimations.m_253186_(-70.0f, -6.0f, 4.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.58f, KeyframeAnimations.m_253186_(-62.0f, 0.0f, 2.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.68f, KeyframeAnimations.m_253186_(-76.0f, -4.0f, 2.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.78f, KeyframeAnimations.m_253186_(-78.0f, -2.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.92f, KeyframeAnimations.m_253186_(-68.0f, -6.0f, 4.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.06f, KeyframeAnimations.m_253186_(-58.0f, -2.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.22f, KeyframeAnimations.m_253186_(-50.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.4f, KeyframeAnimations.m_253186_(-46.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.62f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.1f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.18f, KeyframeAnimations.m_253186_(-50.0f, 8.0f, -4.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.3f, KeyframeAnimations.m_253186_(-58.0f, 12.0f, -6.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.45f, KeyframeAnimations.m_253186_(-56.0f, 6.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.58f, KeyframeAnimations.m_253186_(-52.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.68f, KeyframeAnimations.m_253186_(-70.0f, 4.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.78f, KeyframeAnimations.m_253186_(-72.0f, 2.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.92f, KeyframeAnimations.m_253186_(-60.0f, 6.0f, -4.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.06f, KeyframeAnimations.m_253186_(-52.0f, 2.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.22f, KeyframeAnimations.m_253186_(-48.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.4f, KeyframeAnimations.m_253186_(-46.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.62f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253186_(-45.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("upperBody", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.12f, KeyframeAnimations.m_253186_(2.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.28f, KeyframeAnimations.m_253186_(6.0f, -1.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.45f, KeyframeAnimations.m_253186_(8.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.6f, KeyframeAnimations.m_253186_(5.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.7f, KeyframeAnimations.m_253186_(-9.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.8f, KeyframeAnimations.m_253186_(-10.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.95f, KeyframeAnimations.m_253186_(-4.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_), // start returning
                        new Keyframe(1.12f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.35f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("upperBody", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.28f, KeyframeAnimations.m_253126_(0.0f, 0.03f, 0.20f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.6f, KeyframeAnimations.m_253126_(0.0f, 0.03f, 0.15f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.72f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -0.30f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.92f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -0.15f), AnimationChannel.Interpolations.f_232229_), // slow return toward neutral
                        new Keyframe(1.15f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.28f, KeyframeAnimations.m_253186_(-1.2f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.55f, KeyframeAnimations.m_253186_(-0.8f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.72f, KeyframeAnimations.m_253186_(1.6f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.92f, KeyframeAnimations.m_253186_(-0.6f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.15f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.14f, KeyframeAnimations.m_253186_(-5.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.32f, KeyframeAnimations.m_253186_(-10.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.5f, KeyframeAnimations.m_253186_(-6.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.62f, KeyframeAnimations.m_253186_(3.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.72f, KeyframeAnimations.m_253186_(-6.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.85f, KeyframeAnimations.m_253186_(-2.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.05f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.25f, KeyframeAnimations.m_253186_(3.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.55f, KeyframeAnimations.m_253186_(-1.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.7f, KeyframeAnimations.m_253186_(6.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.9f, KeyframeAnimations.m_253186_(2.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.15f, KeyframeAnimations.m_253186_(-0.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.4f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("hat", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.26f, KeyframeAnimations.m_253186_(1.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.56f, KeyframeAnimations.m_253186_(-1.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.74f, KeyframeAnimations.m_253186_(2.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.0f, KeyframeAnimations.m_253186_(-1.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.3f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_left_cover", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.2f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.36f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 80.0f), AnimationChannel.Interpolations.f_232229_), // hold open
                        new Keyframe(1.22f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 80.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.38f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_right_cover", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.2f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.36f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -80.0f), AnimationChannel.Interpolations.f_232229_), // hold open
                        new Keyframe(1.22f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -80.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.38f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_1", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.54f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.59f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.71f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.76f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.78f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.81f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.89f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.93f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.11f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(-0.04f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253126_(-0.04f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.58f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.63f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.75f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.8f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.82f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.85f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.93f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.97f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.04f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.15f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_3", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.62f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.67f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.79f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.84f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.86f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.89f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.97f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.01f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.08f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.19f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(-0.04f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253126_(-0.04f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_4", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.66f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.71f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.83f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.88f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.9f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.93f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.01f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.05f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.12f, KeyframeAnimations.m_253186_(0.0f, 0.0f, -72.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.23f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book_page_4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.01f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253126_(0.01f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.12f, KeyframeAnimations.m_253186_(4.0f, -14.9665f, -40.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.28f, KeyframeAnimations.m_253186_(-2.0f, -36.9665f, -82.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.4f, KeyframeAnimations.m_253186_(-1.0f, -40.9665f, -90.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.62f, KeyframeAnimations.m_253186_(0.0f, -46.9665f, -87.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.72f, KeyframeAnimations.m_253186_(8.0f, -40.9665f, -90.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.82f, KeyframeAnimations.m_253186_(10.0f, -40.9665f, -90.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.98f, KeyframeAnimations.m_253186_(2.0f, -40.9665f, -90.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.14f, KeyframeAnimations.m_253186_(0.0f, -40.9665f, -90.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.32f, KeyframeAnimations.m_253186_(4.0f, -16.9665f, -40.0002f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.12f, KeyframeAnimations.m_253126_(1.6f, -2.6f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.26f, KeyframeAnimations.m_253126_(3.6f, -3.8f, -5.4f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.40f, KeyframeAnimations.m_253126_(4.0f, -3.8f, -7.2f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.55f, KeyframeAnimations.m_253126_(4.1f, -3.6f, -6.8f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.68f, KeyframeAnimations.m_253126_(4.0f, -3.8f, -9.4f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.78f, KeyframeAnimations.m_253126_(4.0f, -3.6f, -10.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(0.92f, KeyframeAnimations.m_253126_(4.0f, -3.9f, -8.2f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.06f, KeyframeAnimations.m_253126_(3.6f, -3.6f, -5.6f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.20f, KeyframeAnimations.m_253126_(2.6f, -2.8f, -2.8f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.36f, KeyframeAnimations.m_253126_(1.1f, -1.1f, -1.1f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.52f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                        new Keyframe(1.8f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                ))
                .m_232282_();
    }

}
