/*
 * Holds seven ready-built keyframe clips for a model's named parts. Each clip lives in a public
 * static final AnimationDefinition field that is filled once during class initialization. Each
 * clip comes from one builder chain: the builder starts with a float, then m_232279_ adds one
 * AnimationChannel per part name and target, and m_232282_ closes the chain and returns the
 * definition. The starting float is never smaller than any keyframe time the clip uses. Each
 * channel pairs a target with an ordered Keyframe array whose values come from m_253186_,
 * m_253126_ or m_253004_, and callers only read the fields.
 */
package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * The class declares only constant fields and no methods or constructor, so the Java default
 * constructor is its only one and there is no instance state. Part names are plain strings passed
 * to m_232279_: bone, halo, halo1 to halo4, body, arm1, arm2, cape, eye, eye1, head, arm3 and
 * nose. Renaming a model part therefore means updating every string here that refers to it. Where
 * one part name appears twice in a chain, as bone in SACE, halo in BEAM, and halo and halo1 to
 * halo4 in BLAST_FIRE, the two channels always use different targets.
 */
public class ProphetAnimations {
    /**
     * A 10.0-long clip with no channels: its chain only starts the builder, calls m_232274_ and
     * builds, so it holds no keyframes and moves no part. IDLE, SACE and PRAY are the only three
     * fields whose chains call m_232274_; BEAM, SPELL, SUMMON and BLAST_FIRE omit it. Its starting
     * value of 10.0 matches SACE and BEAM.
     */
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(10.0F).m_232274_().m_232282_();
    /**
     * A 10.0-long clip whose two bone channels each have a single keyframe at 0.0, so each holds
     * one value for the whole clip. These are an m_253126_ offset of (0, -1, 0) and an m_253004_
     * value of 1.1 on every axis. The 1.1000000238418579D literal equals float 1.1F widened to
     * double. Only halo changes over time: its f_232251_ channel's third component goes from 0.0
     * at 0.0 to 360.0 at 10.0, spanning the clip exactly. BEAM drives the same component to 1080.0
     * and BLAST_FIRE to 720.0.
     */
    public static final AnimationDefinition SACE = AnimationDefinition.Builder.m_232275_(10.0F).m_232274_()
            .m_232279_("bone", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("bone", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.1000000238418579D, 1.1000000238418579D, 1.1000000238418579D), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(10.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232282_();
    /**
     * A 10.0-long clip built without the m_232274_ call that SACE makes. body goes to 15.0 at 0.5,
     * then holds -12.5 from 1.0 to 9.5. arm1 reaches (-180, 0, -30) at 1.25, then alternates -180
     * and -145 on its first component in 3.0 cycles, each value held 0.75 and each move taking
     * 0.75. arm2 copies it with +30 in place of -30, mirroring it. From 2.0, halo's f_232251_
     * third component climbs to 1080.0 by 9.9583. halo1 to halo4 spread to the four sign pairs of
     * 20, and eye1 steps between three offsets, each change lasting 0.125.
     */
    public static final AnimationDefinition BEAM = AnimationDefinition.Builder.m_232275_(10.0F)
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(15.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.5F, KeyframeAnimations.m_253186_(-12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.9583F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm1", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-95.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.75F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(6.5F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(7.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(8.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(8.75F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.5F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, -30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.9583F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm2", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-92.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.75F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(6.5F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(7.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(8.0F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(8.75F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.5F, KeyframeAnimations.m_253186_(-145.0F, 0.0F, 30.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.9583F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.0F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(10.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(9.9583F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 1080.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253126_(0.0F, 15.0F, 5.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.25F, KeyframeAnimations.m_253126_(0.0F, 15.0F, 6.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.9583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo1", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253126_(-20.0F, 20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.25F, KeyframeAnimations.m_253126_(-20.0F, 20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(10.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo2", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253126_(20.0F, 20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.25F, KeyframeAnimations.m_253126_(20.0F, 20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(10.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo3", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253126_(-20.0F, -20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.25F, KeyframeAnimations.m_253126_(-20.0F, -20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(10.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo4", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253126_(20.0F, -20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.25F, KeyframeAnimations.m_253126_(20.0F, -20.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(10.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(2.0F, KeyframeAnimations.m_253004_(1.0D, 0.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.5F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(8.25F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9.25F, KeyframeAnimations.m_253004_(1.0D, 0.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("eye1", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(2.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.625F, KeyframeAnimations.m_253126_(-3.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.25F, KeyframeAnimations.m_253126_(-3.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.375F, KeyframeAnimations.m_253126_(0.0F, -2.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(6.0F, KeyframeAnimations.m_253126_(0.0F, -2.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(6.125F, KeyframeAnimations.m_253126_(4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(8.0F, KeyframeAnimations.m_253126_(4.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(8.125F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232282_();

    /**
     * A short clip whose builder starts at 2.8333 while its last keyframes sit at 2.75, leaving
     * 0.0833 at the end with every part back at its first keyframe value. body and cape go to
     * -10.0 and 10.0 by 0.375 and hold until 2.5. Both arms go from (-45, 0, 0) to -142.5 by
     * 0.375, then pass through four different poses each, for example arm1 at -197 against arm2 at
     * -175 at 0.75. Unlike BEAM and SUMMON, the arm values here are not sign mirrors. Every
     * channel uses f_232230_, and no halo or eye part is touched.
     */
    public static final AnimationDefinition SPELL = AnimationDefinition.Builder.m_232275_(2.8333F)
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.375F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.5F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm1", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.375F, KeyframeAnimations.m_253186_(-142.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-197.0F, -1.0F, -10.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-157.0F, -3.0F, -5.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75F, KeyframeAnimations.m_253186_(-186.0F, -4.0F, -12.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25F, KeyframeAnimations.m_253186_(-196.0F, -4.0F, -10.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm2", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.375F, KeyframeAnimations.m_253186_(-142.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-175.0F, -1.0F, 12.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-192.5F, -1.0F, 12.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75F, KeyframeAnimations.m_253186_(-155.0F, -1.0F, 12.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.25F, KeyframeAnimations.m_253186_(-188.5F, -8.0F, 28.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.375F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.5F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232282_();

    /**
     * The builder starts at 5.5417, and body and both arms finish at 5.5. body holds 20.0 from
     * 0.25 to 0.5, then -2.5 from 0.75 to 5.0417. Each arm first goes to -17.5, then holds -143.0
     * on its first component starting at 0.75, 2.0, 3.25 and 4.5, dipping to -115.5 at 1.5, 2.75
     * and 4.0, a repeat every 1.25. arm2 shares arm1's times and first components but negates the
     * other two, (-16, 20) against (16, -20). The cape channel ends at 1.5, back at zero, so its
     * keyframes cover under a third of the clip.
     */
    public static final AnimationDefinition SUMMON = AnimationDefinition.Builder.m_232275_(5.5417F)
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-2.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.0417F, KeyframeAnimations.m_253186_(-2.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm1", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(-115.5F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75F, KeyframeAnimations.m_253186_(-115.5F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.5417F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-115.5F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.0F, KeyframeAnimations.m_253186_(-115.5F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.25F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.7917F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.0F, KeyframeAnimations.m_253186_(-115.5F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.25F, KeyframeAnimations.m_253186_(-115.5F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.5F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.0417F, KeyframeAnimations.m_253186_(-143.0F, 16.0F, -20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.5F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm2", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(-115.5F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75F, KeyframeAnimations.m_253186_(-115.5F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.5417F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-115.5F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.0F, KeyframeAnimations.m_253186_(-115.5F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.25F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.7917F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.0F, KeyframeAnimations.m_253186_(-115.5F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.25F, KeyframeAnimations.m_253186_(-115.5F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(4.5F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.0417F, KeyframeAnimations.m_253186_(-143.0F, -16.0F, 20.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(5.5F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253186_(-7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232282_();

    /**
     * A 3.5-long clip in which arm1 holds (-80, -22.5, 0) from 0.2917 to 2.75 while arm2
     * alternates -180 and -165 every 0.5. arm2's first keyframe uses f_232230_ and the rest use
     * f_232229_. halo's f_232251_ third component goes from 0.0 to 720.0 over the full span. Each
     * of halo1 to halo4 has an m_253004_ channel that stays 1.0, then drops to 0.0 in order: halo4
     * at 1.25, halo2 near 1.79, halo3 near 2.29 and halo1 near 2.79. All return to 1.0 between
     * 3.0833 and 3.5. Keyframe pairs 0.001 apart, such as 1.249 and 1.25, make the halo2 to halo4
     * drops near-instant, while halo1 falls over 0.0417.
     */
    public static final AnimationDefinition BLAST_FIRE = AnimationDefinition.Builder.m_232275_(3.5F)
            .m_232279_("arm1", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253186_(-80.0F, -22.5F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-80.0F, -22.5F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.0833F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm2", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 25.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-165.0F, 0.0F, 25.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 25.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.75F, KeyframeAnimations.m_253186_(-165.0F, 0.0F, 25.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.25F, KeyframeAnimations.m_253186_(-180.0F, 0.0F, 25.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.75F, KeyframeAnimations.m_253186_(-165.0F, 0.0F, 25.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0833F, KeyframeAnimations.m_253186_(-45.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 720.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("halo", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253126_(0.0F, 19.0F, 7.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.8333F, KeyframeAnimations.m_253126_(0.0F, 19.0F, 7.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.9583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo1", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253126_(-4.0F, 5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.8333F, KeyframeAnimations.m_253126_(-4.0F, 5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.9583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo1", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(2.75F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.7917F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0833F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo2", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253126_(5.0F, 5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.8333F, KeyframeAnimations.m_253126_(5.0F, 5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.9583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo2", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(1.75F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.7907F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.7917F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0823F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0833F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo3", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253126_(-5.0F, -5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.8333F, KeyframeAnimations.m_253126_(-5.0F, -5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.9583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo3", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(2.25F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.2907F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.2917F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0823F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0833F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo4", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253126_(5.0F, -5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.8333F, KeyframeAnimations.m_253126_(5.0F, -5.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.9583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("halo4", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(1.2083F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.249F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.25F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0823F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.0833F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.5F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232282_();
    /**
     * A 2.0-long clip, the third chain with m_232274_ and the only one here that drives head, arm3
     * and nose. head and nose each get one keyframe at 0.0, (-17.5, 0, 0) and (-25, 0, 0), so they
     * hold those values for the whole clip. nose uses f_232229_ while head uses f_232230_. arm3
     * goes from 0 to -22.5 by 0.5, holds it until 1.0, returns to 0 at 1.5 and stays there until
     * 2.0, so its values at 0.0 and 2.0 match.
     */
    public static final AnimationDefinition PRAY = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(-17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("arm3", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253186_(-22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(2.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            }))
            .m_232279_("nose", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(-25.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232282_();
}
