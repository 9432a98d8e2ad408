/*
 * Builds a set of keyframe animation clips and stores each one in a public static final
 * AnimationDefinition field, created once when the class initializes. Every clip uses the same
 * builder chain: m_232275_ takes the clip length, which in each clip equals its latest keyframe
 * time, each m_232279_ call attaches one AnimationChannel to a named bone, and m_232282_ finishes
 * the definition. The channels drive body, head, right_arm, left_arm and bone2, and the two
 * zero-length clips also use arm and bone. Five clips start and end both arms at -45 on their
 * f_232251_ channel, and every clip that animates bone2 starts it at 12.5. 召唤_尖牙 repeats keyframes
 * from 召唤 and 尖牙1_发射飞剑.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds only static fields, with no instance members or methods, so callers read the clips
 * directly. Every clip follows one pairing: f_232251_ channels are built from m_253186_ vectors,
 * f_232250_ channels from m_253126_ vectors, and the single f_232252_ channel from m_253004_. A
 * new keyframe should use the factory that matches its channel's target. A bone may carry more
 * than one channel, one per target, as right_arm and left_arm do with f_232251_ and f_232250_.
 * Keyframe times are written to four decimals, such as 0.3333 and 0.0833, so repeated patterns
 * step by those rounded values rather than by exact fractions.
 */
public class FangMasterAnimations {
	/**
	 * Zero-length clip with one keyframe at time 0.0 on bone, so it holds a single f_232252_ value
	 * instead of moving. The literal 1.2000000476837158 is the float 1.2F widened to double, which
	 * gives the vector (1.2, 1.0, 1.2): x and z become 1.2 while y stays at 1.0. It is the only
	 * clip that uses f_232252_ or m_253004_, and the only one that targets bone. With only one
	 * keyframe, the f_232229_ interpolation has no second keyframe to blend toward.
	 */
	public static final AnimationDefinition 模型 = AnimationDefinition.Builder.m_232275_(0.0F)
		.m_232279_("bone", new AnimationChannel(AnimationChannel.Targets.f_232252_,
			new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.2000000476837158, 1.0, 1.2000000476837158), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232282_();

	/**
	 * Zero-length pose with one keyframe per channel. The arm channel targets a bone named arm,
	 * which differs from the right_arm and left_arm used elsewhere, and sets its f_232250_ value
	 * to (0, 0, 0). bone2 gets an f_232251_ value of 12.5 on x. That 12.5 equals the first bone2
	 * keyframe of each of the six other clips that animate bone2, and each of those clips also
	 * ends bone2 at 12.5, so their ends agree with this pose. Changing the value here means
	 * changing the ends of those six channels to match.
	 */
	public static final AnimationDefinition 空闲 = AnimationDefinition.Builder.m_232275_(0.0F)
		.m_232279_("arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

	/**
	 * Clip of length 2.25 in three phases. By 0.2083 the body, head and both arms move from rest
	 * into a raised pose, with the arms going from -45 to -163. From 0.5 to 2.0 the body
	 * alternates between -7.5 and -6.0 every 0.1667. In the same span each arm dips to x -117 in
	 * turn, the left arm at 0.6667 and 1.3333 and the right arm at 1.0 and 1.6667, and each dip
	 * recovers through -135.5 one step later. By 2.25 the body, arms and bone2 are back at their
	 * start values. The head has no keyframes after 0.7083. Arm y and z are mirrored: right (-163,
	 * 23, -33) against left (-163, -23, 33). Both arm f_232250_ channels hold (0, -1, 0).
	 */
	public static final AnimationDefinition 召唤 = AnimationDefinition.Builder.m_232275_(2.25F)
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.8333F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.7083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-117.0F, 4.0F, -9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-135.5F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-117.0F, 4.0F, -9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.8333F, KeyframeAnimations.m_253186_(-135.5F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-117.0F, -4.0F, 9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-135.5F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-117.0F, -4.0F, 9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-135.5F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

	/**
	 * Clip of length 1.75 with a wind-up, a sharp swing and a recovery. From 0.1667 to 0.875 the
	 * body holds -12.5 while the head and arms flicker every 0.0833. The head alternates y between
	 * 0 and -3. The right arm alternates between (-155, 0, -30) and (-155, -12, -35), and the left
	 * arm uses the same x with z of opposite sign. Between 0.875 and 1.0 the body swings from
	 * -12.5 to 20, a change of 32.5 in 0.125. In that step the arms drop to -105 and bone2 peaks
	 * at 37.5. The arms then flicker z by 5 until 1.5833. Both arm f_232250_ channels end at (0,
	 * 0, 0) rather than their (0, -1, 0) start.
	 */
	public static final AnimationDefinition 尖牙1_发射飞剑 = AnimationDefinition.Builder.m_232275_(1.75F)
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-25.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(-25.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-155.0F, -12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-155.0F, -12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-155.0F, -12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0833F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.25F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.875F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0833F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.25F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.875F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(37.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

	/**
	 * Clip of length 1.6667. In each left-arm keyframe, y and z are the right arm's values with
	 * their signs negated, for example right (-156, 56, -39) against left (-156, -56, 39). From
	 * 0.25 to 0.75 the head flickers y between 20 and 22, and the arms alternate between two
	 * raised poses every 0.0833. Then, within 0.1667, the right arm moves from (-156, 56, -39)
	 * through (-61, 79, 33) at 0.875 to (-10, 30, 57.5) at 0.9167, while the body swings from
	 * -12.5 to 25. That pose holds until 1.4167 and returns to rest by 1.6667. Unlike in 尖牙1_发射飞剑,
	 * the arm f_232250_ channels here use f_232230_ and end at their (0, -1, 0) start.
	 */
	public static final AnimationDefinition 尖牙2 = AnimationDefinition.Builder.m_232275_(1.6667F)
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253186_(25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-15.0F, 20.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-15.0F, 22.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-15.0F, 20.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-15.0F, 22.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-15.0F, 20.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-15.0F, 22.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-15.0F, 20.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-156.0F, 56.0F, -39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-160.0F, 49.0F, -44.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-156.0F, 56.0F, -39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-160.0F, 49.0F, -44.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-156.0F, 56.0F, -39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-160.0F, 49.0F, -44.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-156.0F, 56.0F, -39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(-61.0F, 79.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(-10.0F, 30.0F, 57.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253186_(-10.0F, 30.0F, 57.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253126_(0.0F, -3.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253126_(0.0F, -3.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-156.0F, -56.0F, 39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-160.0F, -49.0F, 44.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-156.0F, -56.0F, 39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-160.0F, -49.0F, 44.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-156.0F, -56.0F, 39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-160.0F, -49.0F, 44.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-156.0F, -56.0F, 39.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(-61.0F, -79.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(-10.0F, -30.0F, -57.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253186_(-10.0F, -30.0F, -57.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253126_(0.0F, -3.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.4167F, KeyframeAnimations.m_253126_(0.0F, -3.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(27.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

	/**
	 * Clip of length 3.6667 that chains two other clips. Up to 2.0, its body, head, f_232251_ arm
	 * and bone2 keyframes repeat those of 召唤. After 2.0, every channel repeats the nonzero-time
	 * keyframes of 尖牙1_发射飞剑, shifted 1.9167 later. Checking the body: 尖牙1_发射飞剑 holds -12.5 at
	 * 0.1667 and 0.875 and swings to 20 at 1.0. Adding 1.9167 gives 2.0833, 2.7917 and 2.9167,
	 * which are the times used here, and 1.75 + 1.9167 gives the 3.6667 length. The keyframes are
	 * copied values, so an edit to either source clip must be repeated here, keeping the 1.9167
	 * offset.
	 */
	public static final AnimationDefinition 召唤_尖牙 = AnimationDefinition.Builder.m_232275_(3.6667F)
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.8333F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0833F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.7917F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.5F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.7083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0833F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.1667F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.4167F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5833F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253186_(-10.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253186_(-25.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.5F, KeyframeAnimations.m_253186_(-25.0F, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-117.0F, 4.0F, -9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-135.5F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-117.0F, 4.0F, -9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.8333F, KeyframeAnimations.m_253186_(-135.5F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-163.0F, 23.0F, -33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0833F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.1667F, KeyframeAnimations.m_253186_(-155.0F, -12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253186_(-155.0F, -12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.4167F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5F, KeyframeAnimations.m_253186_(-155.0F, -12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5833F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.7917F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, -35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.0F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.0833F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.1667F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.25F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.4167F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.5F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.7917F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.5F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-117.0F, -4.0F, 9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-135.5F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-117.0F, -4.0F, 9.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-135.5F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-163.0F, -23.0F, 33.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0833F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.1667F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.25F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.4167F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5833F, KeyframeAnimations.m_253186_(-155.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.7917F, KeyframeAnimations.m_253186_(-155.0F, 12.0F, 35.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.0F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.0833F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.1667F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.25F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.4167F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.5F, KeyframeAnimations.m_253186_(-105.0F, 0.0F, 5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.7917F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.5F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0833F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.7917F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253186_(37.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(3.5F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

	/**
	 * Clip of length 1.5833. Unlike in 尖牙1_发射飞剑 and 尖牙2, the body leans positive: 10 at 0.1667, 15
	 * from 0.25 to 0.5, then 5 until 1.375. The arms split. The right arm rises to -90 and, from
	 * 0.6667 to 1.1667, flickers z between -5 and 0 every 0.0833. On the same beat, the left arm
	 * swings to x 25, with y at 0 or -5 and z at -20 or -22. Both arms return to -45 at 1.5833.
	 * Only the right arm's f_232250_ channel moves, to (0, -1, -1) from 0.1667 to 1.375. The left
	 * one has two equal keyframes and stays at (0, -1, 0). bone2 ends at 1.375, before the clip
	 * length.
	 */
	public static final AnimationDefinition 目标附近尖牙 = AnimationDefinition.Builder.m_232275_(1.5833F)
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(15.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(15.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(5.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.375F, KeyframeAnimations.m_253186_(5.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-8.0F, -5.0F, 1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-8.0F, -5.0F, 1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-8.0F, -5.0F, 1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0833F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-8.0F, -5.0F, 1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.375F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-62.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-67.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0833F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.375F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.375F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-35.0F, 0.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(25.0F, -5.0F, -22.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(25.0F, 0.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.8333F, KeyframeAnimations.m_253186_(25.0F, -5.0F, -22.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(25.0F, 0.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(25.0F, -5.0F, -22.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0833F, KeyframeAnimations.m_253186_(25.0F, 0.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.1667F, KeyframeAnimations.m_253186_(25.0F, -5.0F, -22.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.375F, KeyframeAnimations.m_253186_(25.0F, 0.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5833F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(27.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(27.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.375F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

	/**
	 * Clip of length 2.0417, and the only builder chain that calls m_232274_. The body channels
	 * are keyed from 0.0417 to 2.0417, while the head, arms and bone2 run from 0.0 to 2.0, so the
	 * two groups are offset by 0.0417. The arms and bone2 repeat a four-keyframe cycle every 1.0,
	 * and their value at 2.0 equals their value at 0.0. The arms move in opposite phase: at 0.25
	 * the right arm goes to (-150, 0, -28) while the left goes to (-195, 0, 50). Body z goes to +4
	 * at 0.5417 and to -4 at 1.5417, with its f_232250_ y at -0.15 at both times. The head turns y
	 * to -4 at 0.5, then to +4 at 1.5.
	 */
	public static final AnimationDefinition 欢呼 = AnimationDefinition.Builder.m_232275_(2.0417F).m_232274_()
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5417F, KeyframeAnimations.m_253186_(2.0F, 0.0F, 4.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5417F, KeyframeAnimations.m_253186_(2.0F, 0.0F, -4.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0417F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5417F, KeyframeAnimations.m_253126_(0.0F, -0.15F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0417F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5417F, KeyframeAnimations.m_253126_(0.0F, -0.15F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0417F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-6.0F, -4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-6.0F, 4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -42.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-150.0F, 0.0F, -28.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-195.0F, 0.0F, -50.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-160.0F, 0.0F, -32.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -42.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.25F, KeyframeAnimations.m_253186_(-150.0F, 0.0F, -28.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-195.0F, 0.0F, -50.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(-160.0F, 0.0F, -32.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -42.5F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 42.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-195.0F, 0.0F, 50.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-150.0F, 0.0F, 28.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(-185.0F, 0.0F, 46.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 42.5F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.25F, KeyframeAnimations.m_253186_(-195.0F, 0.0F, 50.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(-150.0F, 0.0F, 28.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(-185.0F, 0.0F, 46.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 42.5F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("bone2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(26.0F, 0.0F, 4.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(16.0F, 0.0F, -3.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 3.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.25F, KeyframeAnimations.m_253186_(26.0F, 0.0F, 4.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.5F, KeyframeAnimations.m_253186_(16.0F, 0.0F, -3.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(1.75F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 3.0F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232282_();

}
