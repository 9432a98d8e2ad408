/*
 * Renders zombie mountaineer servants as humanoids whose body texture and armour-plate texture
 * each switch between a normal and a hostile variant on isHostile(). The constructor stacks three
 * layers over the base model: armour plates, worn armour drawn with villager armour models, and
 * held items. The layers are drawn in the order they are added. Every render is scaled to 15/16
 * size.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.zombie;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.VillagerArmorModel;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModZombieMountaineerModel;
import com.jaldatix.goetyawaken.client.model.ZombieMountaineerArmorModel;
import com.jaldatix.goetyawaken.client.model.ZombieMountaineerModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ZombieMountaineerServantRenderer<T extends ZombieMountaineerServant>
        extends HumanoidMobRenderer<T, ZombieMountaineerModel<T>> {
    protected static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/undead/zombie/zombie_mountaineer.png");
    protected static final ResourceLocation HOSTILE_TEXTURE = GoetyAwaken.location("textures/entity/mob/undead/zombie/zombie_mountaineer_hostile.png");
    /**
     * The plate textures mirror the body pair and are chosen per entity by the lambda passed to
     * ArmorPlateLayer.
     */
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_zombie_mountaineer.png");
    protected static final ResourceLocation ARMOR_HOSTILE_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_zombie_mountaineer_hostile.png");

    public ZombieMountaineerServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ModZombieMountaineerModel<>(context.m_174023_(ZombieMountaineerModel.LAYER_LOCATION)), 0.5F);
        // baseRoot(this) gives the plate layer the parts of this renderer's own model.
        this.m_115326_(new ArmorPlateLayer<>(this, ZombieMountaineerArmorModel.LAYER_LOCATION, servant ->
                servant.isHostile() ? ARMOR_HOSTILE_TEXTURE : ARMOR_TEXTURE, baseRoot(this)));
        // Inner and outer villager armour models replace the default humanoid armour models for
        // any equipped armour.
        this.m_115326_(new HumanoidArmorLayer<>(this, new VillagerArmorModel<>(context.m_174023_(ModModelLayer.VILLAGER_ARMOR_INNER)),
                new VillagerArmorModel<>(context.m_174023_(ModModelLayer.VILLAGER_ARMOR_OUTER)), context.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * The method is generic over entity and model, so it accepts this renderer while its
     * constructor is still running. It reads the parent's current model and passes it to
     * ArmorPlateLayer.basePartsOf.
     */
    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(
            RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    protected void m_7546_(T servant, PoseStack poseStack, float partialTick) {
        // At 15/16 scale, a model two blocks tall is drawn 1.875 blocks tall, and width and depth
        // shrink by the same factor.
        float scale = 0.9375F;
        poseStack.m_85841_(scale, scale, scale);
    }

    public ResourceLocation m_5478_(T servant) {
        // Only the body texture is chosen here. The plate layer makes its own hostile choice, and
        // the two agree because both read isHostile().
        if (servant.isHostile()) {
            return HOSTILE_TEXTURE;
        } else {
            return TEXTURE;
        }
    }
}
