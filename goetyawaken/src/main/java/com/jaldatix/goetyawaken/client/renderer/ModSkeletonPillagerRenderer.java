/*
 * Draws the skeleton pillager servant as a humanoid mob with ModSkeletonPillagerModel, built on
 * the skeleton-villager servant layer and shrunk to 15/16 size. The constructor hands three layers
 * to m_115326_: an ArmorPlateLayer that picks its texture per entity from isHostile(), a
 * HumanoidArmorLayer built from inner and outer VillagerArmorModel layers, and an ItemInHandLayer.
 * The plate layer's part list comes from baseRoot, which reads the model already passed to super.
 * The body texture is fixed, so hostility changes only the plate texture and not the body.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.SkeletonVillagerModel;
import com.Polarice3.Goety.client.render.model.VillagerArmorModel;
import com.Polarice3.Goety.common.entities.neutral.AbstractSkeletonPillager;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModSkeletonPillagerModel;
import com.jaldatix.goetyawaken.client.model.SkeletonPillagerArmorModel;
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

public class ModSkeletonPillagerRenderer extends HumanoidMobRenderer<AbstractSkeletonPillager, SkeletonVillagerModel<AbstractSkeletonPillager>> {
    /**
     * The body texture comes from the Goety namespace, while both plate textures come from
     * GoetyAwaken.
     */
    protected static final ResourceLocation TEXTURE = Goety.location("textures/entity/servants/skeleton/skeleton_pillager.png");
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_skeleton_pillager.png");
    protected static final ResourceLocation ARMOR_HOSTILE_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_skeleton_pillager_hostile.png");

    public ModSkeletonPillagerRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ModSkeletonPillagerModel<>(pContext.m_174023_(ModModelLayer.SKELETON_VILLAGER_SERVANT)), 0.5F);
        // The lambda runs per entity: when isHostile() is true it gives ARMOR_HOSTILE_TEXTURE,
        // otherwise ARMOR_TEXTURE. The explicit cast fixes the lambda's target type to Function.
        this.m_115326_(new ArmorPlateLayer<>(this, 
                SkeletonPillagerArmorModel.LAYER_LOCATION, 
                (Function<AbstractSkeletonPillager, ResourceLocation>) (pillager) -> pillager.isHostile() ? ARMOR_HOSTILE_TEXTURE : ARMOR_TEXTURE, 
                baseRoot(this)));
        this.m_115326_(new HumanoidArmorLayer(this, (HumanoidModel) new VillagerArmorModel(pContext.m_174023_(ModModelLayer.VILLAGER_ARMOR_INNER)), (HumanoidModel) new VillagerArmorModel(pContext.m_174023_(ModModelLayer.VILLAGER_ARMOR_OUTER)), pContext.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, pContext.m_234598_()));
    }

    /**
     * This helper is generic over the parent, so it fits any renderer. It passes the parent's
     * model from m_7200_ to ArmorPlateLayer.basePartsOf.
     */
    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    @Override
    protected void m_7546_(@Nonnull AbstractSkeletonPillager pLivingEntity, @Nonnull PoseStack pPoseStack, float pPartialTickTime) {
        // 15/16 = 0.9375 is applied equally on all three axes, so a model 2 blocks tall draws
        // about 1.875 blocks tall.
        float scale = 15.0F / 16.0F;
        pPoseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull AbstractSkeletonPillager skeleton) {
        return TEXTURE;
    }
}
