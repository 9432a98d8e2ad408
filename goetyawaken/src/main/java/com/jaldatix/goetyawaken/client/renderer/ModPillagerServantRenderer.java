/*
 * Renders Goety's pillager servant on the ILLAGER_SERVANT layer via ModPillagerServantModel. It
 * passes m_115326_ an ArmorPlateLayer with a fixed armored texture, then HierarchicalArmorLayer,
 * then ItemInHandLayer. Every servant is scaled to 0.9375, and the body uses either Goety's
 * servant sheet or the vanilla pillager sheet.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;
import com.Polarice3.Goety.config.MobsConfig;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModPillagerServantModel;
import com.jaldatix.goetyawaken.client.model.PillagerServantArmorModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ModPillagerServantRenderer<T extends PillagerServant> extends MobRenderer<T, IllagerServantModel<T>> {
    protected static final ResourceLocation TEXTURE = Goety.location("textures/entity/servants/illager/pillager.png");
    /**
     * The path has no namespace, so it resolves in the minecraft namespace to the vanilla pillager
     * texture.
     */
    protected static final ResourceLocation ORIGINAL = new ResourceLocation("textures/entity/illager/pillager.png");
    /**
     * This is the non-hostile armored sheet; the hostile pillager renderer uses the _hostile
     * variant instead.
     */
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_pillager.png");

    public ModPillagerServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ModPillagerServantModel(context.m_174023_(ModModelLayer.ILLAGER_SERVANT)), 0.5F);
        this.m_115326_(new ArmorPlateLayer<>(
                this,
                PillagerServantArmorModel.LAYER_LOCATION,
                ARMOR_TEXTURE,
                baseRoot(this)
        ));
        this.m_115326_(new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
    }

    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    protected void m_7546_(T entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        // A constant 15/16 scale; hostility and config do not affect size.
        float size = 0.9375F;
        matrixStackIn.m_85841_(size, size, size);
    }

    public ResourceLocation m_5478_(T PillagerServant) {
        // Hostility is checked first, so a hostile servant shows the vanilla look whatever the
        // PillagerServantTexture config says.
        if (PillagerServant.isHostile()){
            return ORIGINAL;
        } else if (MobsConfig.PillagerServantTexture.get()){
            return TEXTURE;
        } else{
            return ORIGINAL;
        }
    }
}
