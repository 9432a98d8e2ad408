/*
 * Draws the hostile darkguard zombie with a model built from the blackguard model layer and one
 * fixed texture, so its look never changes with entity state.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.zombie;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.ZombieDarkguardModel;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie.ZombieDarkguard;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Zombie Darkguard 渲染器
 */
@OnlyIn(Dist.CLIENT)
public class ZombieDarkguardRenderer extends MobRenderer<ZombieDarkguard, ZombieDarkguardModel> {

    /**
     * The texture lives under the goety namespace rather than this mod's own, so the image must be
     * present in that namespace's resources.
     */
    private static final ResourceLocation BLACKGUARD_HOSTILE_TEXTURE =
            new ResourceLocation("goety", "textures/entity/servants/zombie/blackguard_hostile.png");

    public ZombieDarkguardRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieDarkguardModel(context.m_174023_(ClientEventHandler.BLACKGUARD_LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieDarkguard zombie) {
        // Every entity gets the same texture, and the argument is not read.
        return BLACKGUARD_HOSTILE_TEXTURE;
    }
}
