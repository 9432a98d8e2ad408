/*
 * Renders the zombie vindicator servant with ModZombieVindicatorModel on the zombie-villager
 * servant layer, scaled to 15/16. Both the body texture and the armor plate texture follow
 * isHostile(), and each switches to its hostile variant. Besides the plate layer, m_115326_
 * receives a HumanoidArmorLayer built from inner and outer VillagerArmorModel layers, and an
 * ItemInHandLayer. m_5936_ is widened so that converting servants also report true.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.VillagerArmorModel;
import com.Polarice3.Goety.client.render.model.VillagerServantModel;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVindicatorServant;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModZombieVindicatorModel;
import com.jaldatix.goetyawaken.client.model.ZombieVindicatorArmorModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ModZombieVindicatorRenderer extends HumanoidMobRenderer<ZombieVindicatorServant, VillagerServantModel<ZombieVindicatorServant>> {
    protected static final ResourceLocation TEXTURE = Goety.location("textures/entity/servants/zombie/zombie_vindicator.png");
    /**
     * This is the hostile body variant, picked in m_5478_; the hostile plate variant is picked
     * separately by the layer lambda.
     */
    protected static final ResourceLocation HOSTILE = Goety.location("textures/entity/servants/zombie/zombie_vindicator_hostile.png");

    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_zombie_vindicator.png");
    protected static final ResourceLocation ARMOR_HOSTILE_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_zombie_vindicator_hostile.png");

    public ModZombieVindicatorRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ModZombieVindicatorModel<>(pContext.m_174023_(ModModelLayer.ZOMBIE_VILLAGER_SERVANT)), 0.5F);
        
        // The lambda and m_5478_ both read isHostile(), so a servant that reports hostile gets
        // both the hostile body and the hostile plate.
        this.m_115326_(new ArmorPlateLayer<>(this,
                ZombieVindicatorArmorModel.LAYER_LOCATION,
                (Function<ZombieVindicatorServant, ResourceLocation>) (servant) -> servant.isHostile() ? ARMOR_HOSTILE_TEXTURE : ARMOR_TEXTURE,
                baseRoot(this)));

        // The inner and outer models come from separate layer locations. The raw HumanoidModel
        // casts let each VillagerArmorModel fill a HumanoidArmorLayer argument.
        this.m_115326_(new HumanoidArmorLayer(this, (HumanoidModel) new VillagerArmorModel(pContext.m_174023_(ModModelLayer.VILLAGER_ARMOR_INNER)), (HumanoidModel) new VillagerArmorModel(pContext.m_174023_(ModModelLayer.VILLAGER_ARMOR_OUTER)), pContext.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, pContext.m_234598_()));
    }

    /**
     * Returns ArmorPlateLayer.basePartsOf applied to the parent's model from m_7200_, which is the
     * ModZombieVindicatorModel given to super.
     */
    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    @Override
    protected void m_7546_(@Nonnull ZombieVindicatorServant pLivingEntity, @Nonnull PoseStack pPoseStack, float pPartialTickTime) {
        float scale = 15.0F / 16.0F;
        pPoseStack.m_85841_(scale, scale, scale);
    }

    @Override
    protected boolean m_5936_(@Nonnull ZombieVindicatorServant pEntity) {
        // Returns true if the base check holds or if isConverting() is true. For example, a
        // servant partway through conversion that fails the base check still returns true.
        return super.m_5936_(pEntity) || pEntity.isConverting();
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull ZombieVindicatorServant servant) {
        // When isHostile() is true this gives HOSTILE; when it is false it gives TEXTURE.
        return servant.isHostile() ? HOSTILE : TEXTURE;
    }
}
