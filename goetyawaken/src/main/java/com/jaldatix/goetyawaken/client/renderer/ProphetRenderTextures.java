/*
 * Holds six texture locations in three stage pairs: hostile base, servant base and glow, each pair
 * having a stage 1 and a stage 2 file resolved through GoetyAwaken.location. There is only one
 * glow pair, with no separate servant glow textures.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.resources.ResourceLocation;

/**
 * Shared textures for the different Prophet render variants (hostile prophet and summoned servant).
 */
public final class ProphetRenderTextures {
    public static final ResourceLocation HOSTILE_STAGE1 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_stage1.png");
    public static final ResourceLocation HOSTILE_STAGE2 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_stage2.png");
    public static final ResourceLocation SERVANT_STAGE1 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_servant_stage1.png");
    public static final ResourceLocation SERVANT_STAGE2 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_servant_stage2.png");
    /**
     * Glow textures have no hostile or servant prefix, and ProphetRenderer chooses between them
     * with the same second-phase test it uses for the base texture.
     */
    public static final ResourceLocation GLOW_STAGE1 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_stage1_glow.png");
    public static final ResourceLocation GLOW_STAGE2 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_stage2_glow.png");

    /**
     * The private constructor and the final class mean this holder of constants can't be
     * instantiated or subclassed.
     */
    private ProphetRenderTextures() {}
}
