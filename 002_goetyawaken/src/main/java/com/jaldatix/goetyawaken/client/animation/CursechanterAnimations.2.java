package com.jaldatix.goetyawaken.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds the keyframe data for this mob's animations as static builder code. The class keeps no
 * state. The part names are plain strings: "nose", "head", "left_leg", "right_leg", "book",
 * "book_right_cover", "upperBody" and "cape". Nothing in this class checks them, so a renamed part
 * has to be renamed here by hand in both of its channels.
 */
public class CursechanterAnimations {

    /**
     * Builds one walk clip from scratch on each call. The result comes from the builder's final
     * m_232282_ call, and nothing in this class keeps a reference to it. Every value here is a
     * literal. Adjusting the gait means editing the keyframe arrays, and the shared timing rules
     * listed on the builder chain still have to hold after the edit.
     */
    private static AnimationDefinition createWalk() {
        return AnimationDefinition.Builder.m_232275_(0.85F).m_232274_()
            .m_232279_("nose", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(-1.3816F, 0.0882F, 0.9446F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.05F, KeyframeAnimations.m_253186_(-3.9473F, 0.2521F, 2.6989F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253186_(-5.3289F, 0.3403F, 3.6435F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253186_(2.4849F, 0.3038F, 3.2531F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(2.0787F, 0.2083F, 2.2307F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253186_(-1.8139F, -0.1424F, -1.5254F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-4.1601F, -0.3274F, -3.5064F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6F, KeyframeAnimations.m_253186_(2.4849F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7F, KeyframeAnimations.m_253186_(1.6102F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.2584F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("nose", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0019F, -0.0965F, -0.005F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253126_(-0.0102F, -0.3712F, -0.0322F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253126_(0.022F, 0.1723F, 0.0031F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0048F, -0.2903F, -0.0222F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6F, KeyframeAnimations.m_253126_(0.0F, 0.1736F, 0.0032F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(-17.2973F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253186_(-12.7864F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253186_(-11.8241F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253186_(-12.7831F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(-14.5441F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.35F, KeyframeAnimations.m_253186_(-17.217F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253186_(-17.2973F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253186_(-16.4366F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-13.2163F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253186_(-11.9669F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6F, KeyframeAnimations.m_253186_(-12.7831F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253186_(-14.36740000911097F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(-16.8047F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.061F, -0.251F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, 0.0588F, -0.2469F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("left_leg", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(-6.5937F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.05F, KeyframeAnimations.m_253186_(-18.0901F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253186_(-27.3966F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253186_(-31.2287F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253186_(-24.1828F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(-14.5346F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.35F, KeyframeAnimations.m_253186_(-4.7035F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253186_(8.038F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(28.8285F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253186_(36.8095F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6F, KeyframeAnimations.m_253186_(39.99999999999997F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253186_(37.3942F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7F, KeyframeAnimations.m_253186_(30.73480000000004F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(3.8077F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("left_leg", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.6558F, -0.0007F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253126_(0.0F, 0.3853F, -0.676F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, -0.5347F, -0.8311F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.35F, KeyframeAnimations.m_253126_(0.0F, -0.1007F, -0.1294F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253126_(0.0F, 0.0638F, -0.0015F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.3397F, -0.0067F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, 0.6558F, -0.0007F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("right_leg", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(6.9601F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.05F, KeyframeAnimations.m_253186_(14.88F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253186_(22.32F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253186_(27.84F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(28.3899F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.3F, KeyframeAnimations.m_253186_(18.1207F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253186_(4.2569F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253186_(-4.8522F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(-16.2210000000001F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253186_(-30.0289F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6F, KeyframeAnimations.m_253186_(-22.71019999999999F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253186_(-12.88899999999964F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7F, KeyframeAnimations.m_253186_(-8.664E0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-5.5532E0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(0.0396F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("right_leg", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253126_(0.0F, 0.7644F, -0.0049F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.3F, KeyframeAnimations.m_253126_(0.0F, 1.1484F, -0.0039F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253126_(0.0F, 1.0485F, -0.0961F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.8452F, -0.3371F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253126_(0.0F, 0.1657F, -0.9663F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253126_(0.0F, -0.3718F, -1.3065F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7F, KeyframeAnimations.m_253126_(0.0F, -0.3701F, -1.1639F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253186_(0.0F, 1.6583F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253186_(0.0F, 1.862F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(0.0F, -4.081199999999999F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 1.710300000000001F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253186_(0.0F, 1.862F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253186_(0.0F, -3.3117E0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7F, KeyframeAnimations.m_253186_(0.0F, -2.9494F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("book", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253126_(0.0F, 0.4812F, 0.1157F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253126_(0.0F, 0.5401F, 0.1302F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253126_(0.0F, -0.0399F, -0.2685F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253126_(0.0F, 0.1175F, 0.049F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.4667F, 0.1194F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253126_(0.0F, 0.5401F, 0.1302F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253126_(0.0F, 0.0535F, -0.2197F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("upperBody", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(4.1496F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253186_(3.0338E0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(5.260799999999998F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253186_(3.0338E0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253186_(5.260799999999998F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(4.1496F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("upperBody", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0025F, 0.0361F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253126_(0.0F, 0.3965F, 0.0264F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253126_(0.0F, 0.0025F, 0.0361F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253126_(0.0F, 0.0639F, 0.0333F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.3349F, 0.0275F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253126_(0.0F, 0.3254F, 0.0458F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253126_(0.0F, 0.0025F, 0.0361F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("book_right_cover", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -1.1193F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -3.198F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -4.3173F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.3333F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5833F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -1.1193F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.625F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -3.198F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -4.3173F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.05F, KeyframeAnimations.m_253186_(6.83059999999999F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1F, KeyframeAnimations.m_253186_(9.733599999999997F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.15F, KeyframeAnimations.m_253186_(10.929E0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253186_(10.1499F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(8.2021F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.3F, KeyframeAnimations.m_253186_(3.1379999999999968F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.35F, KeyframeAnimations.m_253186_(1.1903F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4F, KeyframeAnimations.m_253186_(0.4112F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.45F, KeyframeAnimations.m_253186_(1.69959999999999F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(7.368399999999997F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.55F, KeyframeAnimations.m_253186_(8.656799999999997F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6F, KeyframeAnimations.m_253186_(8.2159F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.65F, KeyframeAnimations.m_253186_(7.0537F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.85F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
            .m_232279_("cape", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
                }))
                .m_232282_();
    }
}
