// Stand-in for the parent mod's RoyalGuardAnimations (parent mod, not available here).
package com.Polarice3.Goety.client.render.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/** The royal guard's walk, shield stance, mace swing and idle sway, on the parts of RoyalGuardModel. */
public class RoyalGuardAnimations {
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
        .m_232279_("right_leg", rotation(0.0F, 30.0F, 0.5F, -30.0F, 1.0F, 30.0F))
        .m_232279_("left_leg", rotation(0.0F, -30.0F, 0.5F, 30.0F, 1.0F, -30.0F))
        .m_232279_("right_arm", rotation(0.0F, -20.0F, 0.5F, 20.0F, 1.0F, -20.0F))
        .m_232282_();
    public static final AnimationDefinition STAND = AnimationDefinition.Builder.m_232275_(0.5F)
        .m_232279_("left_arm", rotation(0.0F, 0.0F, 0.25F, -60.0F, 0.5F, -60.0F))
        .m_232282_();
    public static final AnimationDefinition ATTACK = AnimationDefinition.Builder.m_232275_(0.75F)
        .m_232279_("right_arm", rotation(0.0F, 0.0F, 0.25F, -150.0F, 0.75F, 0.0F))
        .m_232279_("body", rotation(0.0F, 0.0F, 0.25F, -10.0F, 0.75F, 0.0F))
        .m_232282_();
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
        .m_232279_("body", rotation(0.0F, 0.0F, 1.5F, 2.5F, 3.0F, 0.0F))
        .m_232279_("head", rotation(0.0F, 0.0F, 1.5F, -2.5F, 3.0F, 0.0F))
        .m_232282_();

    /** Three keyframes of a turn about X: at each time, the angle in degrees. */
    private static AnimationChannel rotation(float t0, float x0, float t1, float x1, float t2, float x2) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(t0, KeyframeAnimations.m_253186_(x0, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(t1, KeyframeAnimations.m_253186_(x1, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(t2, KeyframeAnimations.m_253186_(x2, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_));
    }
}
