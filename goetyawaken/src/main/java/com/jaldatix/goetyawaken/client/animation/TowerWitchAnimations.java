/*
 * Defines seven fixed keyframe animations as public static constants. Each one is built once, when
 * the class initializes, by chaining AnimationDefinition.Builder calls that add one
 * AnimationChannel per part-and-target pair and finish with m_232282_. Every channel lists
 * Keyframe entries, each made of a time in seconds, a vector from one of the KeyframeAnimations
 * factories and an interpolation constant. In each definition, the float passed to m_232275_
 * equals the last keyframe time of its longest channels, from 1.0 for WALK up to 6.0 for IDLE2.
 * The definitions share no state and need no particular call order.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Final and holding only static fields, so it serves purely as a namespace for the definitions
 * below, and every reader of a constant gets the same object built during class initialization.
 * Part names such as "Head", "head_and_body", "arms", "leg0", "leg1", "cape", "poison" and "body"
 * repeat across definitions, so renaming a part in the model means changing each occurrence here,
 * keeping the exact case. Not every definition names every part: IDLE names only head_and_body and
 * poison, and only THROW and THROW_GIANT name "body".
 */
public final class TowerWitchAnimations {
   /**
    * Private and empty so the holder cannot be instantiated; all access goes through the static
    * fields.
    */
   private TowerWitchAnimations() {}

   /**
    * Three-second definition with only two channels. head_and_body, on the f_232251_ target, moves
    * from 0 to 1.5 on the first axis by 0.75 s, holds 1.5 until 1.5 s, returns to 0 at 2.25 s and
    * stays at 0 through 3.0 s, so its last value equals its first. The poison channel has a single
    * keyframe at time 0 with the all-zero m_253004_ vector, which pins that part to one value for
    * the whole length. Like IDLE2 and WALK, and unlike the other four definitions, it calls the
    * no-argument m_232274_ right after m_232275_.
    */
   public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(3.0F)
      .m_232274_()
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.75F, KeyframeAnimations.m_253186_(1.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(1.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(3.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)))
      .m_232282_();

   /**
    * Six-second definition whose head_and_body channel is IDLE's three-second sequence played
    * twice. The keyframes at 3.75, 4.5, 5.25 and 6.0 repeat those at 0.75, 1.5, 2.25 and 3.0
    * shifted by 3 seconds, with values 1.5, 1.5, 0 and 0. The extra "Head" channel steps through
    * held poses on its first two axes: (-12.5, 32.5) from 0.25 to 1.25 s, (0, 32.5) from 1.5 to
    * 2.5 s, (0, -40) from 3.0 to 4.0 s and (12.5, -40) from 4.25 to 5.75 s, then zero at 6.0 s.
    * Each change between poses takes 0.25 s, except the 0.5 s one from 2.5 s to 3.0 s.
    */
   public static final AnimationDefinition IDLE2 = AnimationDefinition.Builder.m_232275_(6.0F)
      .m_232274_()
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253186_(-12.5F, 32.5F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253186_(-12.5F, 32.5F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 32.5F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.5F, KeyframeAnimations.m_253186_(0.0F, 32.5F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(3.0F, KeyframeAnimations.m_253186_(0.0F, -40.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(4.0F, KeyframeAnimations.m_253186_(0.0F, -40.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(4.25F, KeyframeAnimations.m_253186_(12.5F, -40.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(5.75F, KeyframeAnimations.m_253186_(12.5F, -40.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(6.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.75F, KeyframeAnimations.m_253186_(1.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(1.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(3.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(3.75F, KeyframeAnimations.m_253186_(1.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(4.5F, KeyframeAnimations.m_253186_(1.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(5.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(6.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)))
      .m_232282_();

   /**
    * One-second cycle. leg0 and leg1 mirror each other on the first axis: at 0.25 s leg0 reaches
    * 30 while leg1 reaches -30, both are back at 0 at 0.5 s, and at 0.75 s the signs swap, so the
    * two hold opposite values at every keyframe. cape reaches 7.5 at both 0.25 and 0.75 s, giving
    * two swings per cycle. "Head" gets two channels: one on f_232251_ peaking at 7.5, and one on
    * f_232250_ built with m_253126_ that goes to -1 on the second axis. arms shares those
    * f_232250_ keyframes, and head_and_body peaks at 4.5, all at 0.5 s.
    */
   public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(1.0F)
      .m_232274_()
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
      .m_232279_("leg0", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.75F, KeyframeAnimations.m_253186_(-30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("leg1", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253186_(-30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.75F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.75F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5F, KeyframeAnimations.m_253186_(4.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)))
      .m_232282_();

   /**
    * Length 1.2083 s. Most channels reach a first pose by 0.2083 or 0.25 s, keep it until 0.4167
    * s, move to a second pose at 0.5833 s, hold it until 1.0 s and return to zero at 1.2083 s. For
    * example, arms on f_232251_ goes to 10 and then -35, and head_and_body goes to 31 and then
    * 3.5. Poison's m_253004_ vector climbs from 0 to 1 by 0.25 s, holds until 0.5833 s and falls
    * back to 0 at 0.625 s, its final keyframe, well before the definition ends. body, leg0 and
    * leg1 use f_232229_, while the other channels use f_232230_.
    */
   public static final AnimationDefinition THROW = AnimationDefinition.Builder.m_232275_(1.2083F)
      .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -5.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(-22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253186_(-35.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(-35.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("leg0", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253186_(27.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(27.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
      .m_232279_("leg1", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
      .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-9.53F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253186_(-8.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253186_(32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(31.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4167F, KeyframeAnimations.m_253186_(31.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253186_(3.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.0F, KeyframeAnimations.m_253186_(3.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.25F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.5833F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.625F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_)))
      .m_232282_();

   /**
    * Two-second definition. Every channel except "Head" and poison first moves to a wind-up value
    * by 0.3226 s and holds it until 0.6452 s. Those channels and "Head" then reach their main
    * value at 0.9677 s, hold it until 1.6774 s and return to zero at 2.0 s. "Head" skips the
    * wind-up, staying at 0 until 0.6452 s before reaching -20. Traced through arms: 0, then 10,
    * then -32.5, while its f_232250_ channel goes to -1 on the second axis and then to -2 on the
    * third. Poison rises from 0 to 1 between 0.6452 and 0.9677 s, holds until 1.5484 s and is back
    * at 0 by 1.8064 s, ahead of the other channels.
    */
   public static final AnimationDefinition DRINK = AnimationDefinition.Builder.m_232275_(2.0F)
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6452F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.9677F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.6774F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.3226F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6452F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.9677F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.6774F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.3226F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6452F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.9677F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.6774F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.3226F, KeyframeAnimations.m_253186_(-8.59F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6452F, KeyframeAnimations.m_253186_(-8.59F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.9677F, KeyframeAnimations.m_253186_(17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.6774F, KeyframeAnimations.m_253186_(17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.3226F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6452F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.9677F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.6774F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.6452F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(0.9677F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.5484F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.8064F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)))
      .m_232282_();

   /**
    * One-and-a-half-second definition in which each rotation-style channel swings one way and then
    * past zero the other way. A first value is reached at 0.2083 s and held until 0.4583 s, a
    * second value of opposite sign is reached at 0.6667 s and held until 1.25 s, and every channel
    * is back at zero at 1.5 s. For example, "Head" goes to 25 then -22.5, arms to 25 then -32.5,
    * cape to -7.5 then 17.5, and head_and_body to 22.5 then -12.5. The arms f_232250_ channel
    * instead moves from -2 on the second axis to -2 on the third. This definition names no leg0,
    * leg1 or body part, and poison keeps its single zero keyframe.
    */
   public static final AnimationDefinition SUMMON = AnimationDefinition.Builder.m_232275_(1.5F)
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4583F, KeyframeAnimations.m_253186_(25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253186_(-22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4583F, KeyframeAnimations.m_253186_(25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253126_(0.0F, -2.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4583F, KeyframeAnimations.m_253126_(0.0F, -2.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -2.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4583F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6667F, KeyframeAnimations.m_253186_(17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253186_(17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.2083F, KeyframeAnimations.m_253186_(22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.4583F, KeyframeAnimations.m_253186_(22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.6667F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)))
      .m_232282_();

   /**
    * Two-second definition with eleven channels, three of them on poison. Every keyframe at 1.2 s
    * uses f_232229_, and every other keyframe uses f_232230_, so moving that instant means
    * changing it in each channel that has one. head_and_body and "Head" take mirrored second-axis
    * values: -20 and 20 at 0.45 s, -24 and 24 at 0.85 and 0.95 s, 8 and -8 at 1.2 s, 10 and -10 at
    * 1.45 s, then 4 and -4 at 1.75 s. The arms f_232251_ channel reaches its most negative value,
    * -92, at 1.35 s. Poison's m_253004_ channel goes from 0 to 1.5 by 0.1667 s, holds until 1.2083
    * s and drops to 0 at 1.25 s, while its f_232250_ channel ends at 1.2 s.
    */
   public static final AnimationDefinition THROW_GIANT = AnimationDefinition.Builder.m_232275_(2.0F)
      .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253126_(0.0F, -2.0F, 1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, -2.5F, 1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253126_(0.0F, -2.5F, 1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -8.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.45F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -8.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -7.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("head_and_body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(-23.5F, -20.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(-23.5F, -24.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(-23.5F, -24.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(12.5F, 8.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.45F, KeyframeAnimations.m_253186_(4.5F, 10.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.75F, KeyframeAnimations.m_253186_(1.5F, 4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(-8.0F, 20.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(-12.0F, 24.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(-12.0F, 24.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(-24.0F, -8.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.45F, KeyframeAnimations.m_253186_(-6.0F, -10.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.75F, KeyframeAnimations.m_253186_(6.0F, -4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.3F, KeyframeAnimations.m_253186_(-50.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(-58.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(-60.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(-56.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(-90.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.35F, KeyframeAnimations.m_253186_(-92.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.6F, KeyframeAnimations.m_253186_(-70.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.8F, KeyframeAnimations.m_253186_(-52.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("arms", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253126_(0.0F, -1.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, -1.5F, -1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253126_(0.0F, -1.5F, -1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253126_(0.0F, 1.0F, -4.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.35F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -4.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, -1.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("leg0", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(8.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(26.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.45F, KeyframeAnimations.m_253186_(22.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("leg1", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(-16.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(-18.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(-18.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(6.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(40.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.35F, KeyframeAnimations.m_253186_(46.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.75F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232251_,
         new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253186_(74.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253186_(76.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.95F, KeyframeAnimations.m_253186_(72.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253186_(64.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
         new Keyframe(1.45F, KeyframeAnimations.m_253186_(54.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232250_,
         new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.45F, KeyframeAnimations.m_253126_(-0.6F, 0.0F, 0.8F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.85F, KeyframeAnimations.m_253126_(-0.8F, 0.0F, 1.2F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.05F, KeyframeAnimations.m_253126_(-0.3F, 0.0F, 0.5F), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)))
      .m_232279_("poison", new AnimationChannel(AnimationChannel.Targets.f_232252_,
         new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(0.1667F, KeyframeAnimations.m_253004_(1.5D, 1.5D, 1.5D), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.2083F, KeyframeAnimations.m_253004_(1.5D, 1.5D, 1.5D), AnimationChannel.Interpolations.f_232230_),
         new Keyframe(1.25F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_)))
      .m_232282_();
}
