/*
 * Renders royal guard zombie servants using the royalguard model layer and one fixed texture from
 * the goety namespace. A custom head layer draws whatever the entity wears on its head.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.zombie;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.RoyalguardModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Zombie Royal Guard Servant 渲染器
 * 黑卫僵尸盔甲
 */
public class ZombieRoyalGuardServantRenderer extends MobRenderer<ZombieRoyalGuardServant, RoyalguardModel<ZombieRoyalGuardServant>> {

    /**
     * This reuses the goety blackguard illager texture rather than one from this mod.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety", "textures/entity/servants/zombie/blackguard_illager.png");

    public ZombieRoyalGuardServantRenderer(EntityRendererProvider.Context context) {
        super(context, new RoyalguardModel<>(context.m_174023_(ClientEventHandler.ROYALGUARD_LAYER)), 0.5F);
        // 添加头部层，渲染头部佩戴的物品
        this.m_115326_((RenderLayer) new CustomHeadLayer(
                this,
                context.m_174027_(),
                context.m_234598_()
        ));
    }

    @Override
    public ResourceLocation m_5478_(ZombieRoyalGuardServant entity) {
        // The texture ignores the entity's state, so hostile and allied guards look the same.
        return TEXTURE;
    }
}
