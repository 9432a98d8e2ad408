package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds the keyframe data for this model's animations as fixed literals. The class has no fields
 * and keeps no state, so each call builds its definition again from the same numbers. Times are in
 * seconds, matching the lengths given in each method's header, such as 1.05 seconds for the
 * attack.
 */
public class CursechanterAnimations {

    /**
     * 攻击动画（1.05秒）
     * - arms: 双臂举起后放下
     * - book: 书本旋转摆动
     * - upperBody: 先后仰，再大幅前倾，之后逐步回正
     */
    private static AnimationDefinition createAttack() {
        return AnimationDefinition.Builder.m_232275_(1.05f)
                // nose
                .m_232279_("nose", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253186_(0.2205f, -0.0381f, -0.0351f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(-2.4926f, 0.4304f, 0.3971f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253186_(-17.4532f, 3.0133f, 2.7806f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253186_(-25.0054f, 4.3173f, 3.9838f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253186_(-27.229f, 4.7012f, 4.3381f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(-22.4806f, 3.8813f, 3.5815f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253186_(-9.1274f, 1.5759f, 1.4542f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253186_(-3.3396f, 0.5766f, 0.5321f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.8f, KeyframeAnimations.m_253186_(0.1677f, -0.0289f, -0.0267f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("nose", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253126_(-0.0026f, 0.0154f, 0.0006f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253126_(0.0276f, -0.174f, -0.0109f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253126_(0.1322f, -1.2004f, -0.2373f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253126_(0.1396f, -1.69f, -0.4527f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253126_(0.1355f, -1.8284f, -0.5282f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253126_(0.1408f, -1.5294f, -0.3735f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253126_(0.0878f, -0.635f, -0.0775f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.8f, KeyframeAnimations.m_253126_(-0.002f, 0.0117f, 0.0004f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // head
                .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253186_(-25.4774f, -0.0001f, 0.0001f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(-17.5074f, 0.0001f, -0.0001f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253186_(-2.8804f, 0.0001f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.95f, KeyframeAnimations.m_253186_(-3.1047f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253126_(0f, 0.0425f, -0.2376f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253126_(0f, -0.0003f, -0.0074f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // left_leg
                .m_232279_("left_leg", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.35f, KeyframeAnimations.m_253186_(-0.0114f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253186_(-0.2853f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(3.743f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253186_(12.0557f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(9.8207f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.95f, KeyframeAnimations.m_253186_(1.5707f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("left_leg", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253126_(0f, -0.0002f, 0.0597f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253126_(0f, -0.0246f, -0.7834f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, -0.2614f, -2.5067f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253126_(0f, -0.1986f, -2.1903f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.85f, KeyframeAnimations.m_253126_(0f, -0.018f, -0.6732f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // right_leg
                .m_232279_("right_leg", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0.0396f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.15f, KeyframeAnimations.m_253186_(-0.0885f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.2f, KeyframeAnimations.m_253186_(-0.7055f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.35f, KeyframeAnimations.m_253186_(-9.7779f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253186_(-11.2104f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(-11.7877f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253186_(-9.4375f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(-9.3137f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253186_(-6.253f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253186_(-2.586f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.8f, KeyframeAnimations.m_253186_(0.1343f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0.0396f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("right_leg", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.2f, KeyframeAnimations.m_253126_(0f, 0.111f, -0.003f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.35f, KeyframeAnimations.m_253126_(0f, 1.2476f, -0.2093f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253126_(0f, 1.7608f, -0.5472f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253126_(0f, 2.0478f, -0.6986f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, -0.5457f, -3.5688f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253126_(0f, -0.3538f, -3.5226f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253126_(0f, -0.325f, -3.8608f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253126_(0f, 0.0641f, -2.6169f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253126_(0f, 0.5715f, -1.0667f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.8f, KeyframeAnimations.m_253126_(0f, 0.737f, 0.0773f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.85f, KeyframeAnimations.m_253126_(0f, 0.2876f, 0.0086f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.95f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // book
                .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.05f, KeyframeAnimations.m_253186_(0f, 14.2103f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.40f, KeyframeAnimations.m_253186_(0f, 60f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(0f, 40.382f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.50f, KeyframeAnimations.m_253186_(0f, -3.1396f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253186_(0f, -18.4564f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.60f, KeyframeAnimations.m_253186_(0f, -79.367f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(0f, -92.7746f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.70f, KeyframeAnimations.m_253186_(0f, -95.4614f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253186_(0f, -90.4145f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.85f, KeyframeAnimations.m_253186_(0f, -47.1576f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.95f, KeyframeAnimations.m_253186_(0f, -22.2127f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.00f, KeyframeAnimations.m_253186_(0f, -1.1962f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.05f, KeyframeAnimations.m_253126_(0f, 2.6405f, -0.4591f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.40f, KeyframeAnimations.m_253126_(0f, 16.4843f, 7.0624f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253126_(0f, 16.0187f, -3.9976f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.50f, KeyframeAnimations.m_253126_(0f, 0.8125f, -18.5433f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253126_(0f, -7.5824f, -20.343f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.60f, KeyframeAnimations.m_253126_(0f, -14.487f, -11.7678f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253126_(0f, -14.4068f, -9.5264f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.70f, KeyframeAnimations.m_253126_(0f, -11.0307f, -8.6821f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253126_(0f, -9.0993f, -7.5927f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.80f, KeyframeAnimations.m_253126_(0f, -5.251f, -5.3898f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.85f, KeyframeAnimations.m_253126_(0f, -3.8895f, -4.5365f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.90f, KeyframeAnimations.m_253126_(0f, -1.694f, -3.0007f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.95f, KeyframeAnimations.m_253126_(0f, -0.6915f, -2.2594f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.00f, KeyframeAnimations.m_253126_(0f, 0.8406f, -1.0844f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // upperBody — 后仰(0-0.4s)，前倾(0.5-0.65s)，逐步回正(0.65-1.05s)
                .m_232279_("upperBody", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.15f, KeyframeAnimations.m_253186_(-12.2673f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253186_(-23.4795f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(0.5482f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253186_(59.8152f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253186_(62.3989f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253186_(61.2849f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(56.2631f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.75f, KeyframeAnimations.m_253186_(31.5382f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.8f, KeyframeAnimations.m_253186_(18.2855f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.85f, KeyframeAnimations.m_253186_(7.5155f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.9f, KeyframeAnimations.m_253186_(3.5495f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.95f, KeyframeAnimations.m_253186_(1.6418f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("upperBody", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253126_(0f, 0.0382f, -0.1238f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253126_(0f, 0.0263f, -0.9893f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, 0.3359f, -2.7709f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253126_(0f, 0.1769f, -1.832f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.00f, KeyframeAnimations.m_253126_(0f, 0.004f, -0.0852f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // arms — 0-0.4s抬起，之后回落至原位
                .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                                new Keyframe(0.40f, KeyframeAnimations.m_253186_(-75f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253186_(-34.8096f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                                new Keyframe(1.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
                        }))
                .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                                new Keyframe(0.40f, KeyframeAnimations.m_253126_(0f, 5f, -3f), AnimationChannel.Interpolations.f_232230_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253126_(0f, 3f, -5f), AnimationChannel.Interpolations.f_232230_),
                                new Keyframe(0.80f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
                        }))

                // hat
                .m_232279_("hat", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.35f, KeyframeAnimations.m_253186_(0.0115f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.4f, KeyframeAnimations.m_253186_(0.289f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(-3.8981f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253186_(-8.3701f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253186_(1.5196f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253186_(9.7492f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.65f, KeyframeAnimations.m_253186_(5.5135f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253186_(-0.1424f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("hat", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.40f, KeyframeAnimations.m_253126_(0f, -0.0002f, 0.005f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, -0.0615f, -0.1296f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.6f, KeyframeAnimations.m_253126_(0f, -0.1623f, 0.2036f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.7f, KeyframeAnimations.m_253126_(0f, 0.0026f, -0.003f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                // cape
                .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253186_(7.7477f, -0.0327f, 0.0435f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253186_(34.8213f, -0.5273f, 0.7023f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))
                .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                        new Keyframe[] {
                                new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.45f, KeyframeAnimations.m_253126_(0.0004f, -0.0392f, -0.0344f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(0.55f, KeyframeAnimations.m_253126_(0.006f, -0.234f, -0.1115f), AnimationChannel.Interpolations.f_232229_),
                                new Keyframe(1.05f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
                        }))

                .m_232282_();
    }

}
