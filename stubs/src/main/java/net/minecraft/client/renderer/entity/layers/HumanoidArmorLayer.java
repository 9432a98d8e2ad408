// Stand-in for Minecraft's HumanoidArmorLayer (host renderer, not available here).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws each worn armor piece on a copy of the body pose: the inner model for leggings, the outer
 * one for the rest, showing only the parts the slot covers.
 */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.CHEST, packedLight, this.outerModel);
        this.renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.LEGS, packedLight, this.innerModel);
        this.renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.FEET, packedLight, this.outerModel);
        this.renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.HEAD, packedLight, this.outerModel);
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource buffer, T entity, EquipmentSlot slot, int packedLight, A model) {
        ItemStack stack = entity.m_6844_(slot);
        // The host draws only armor items in their slot; here any Equipable whose slot matches is
        // drawn.
        if (stack.m_41720_() instanceof Equipable equipable && equipable.m_40402_() == slot) {
            this.m_117386_().m_102872_(model);
            this.m_117125_(model, slot);
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // For minecraft:diamond_chestplate this gives
            // textures/models/armor/diamond_chestplate_layer_1.png; the host names the file by
            // armor material (diamond_layer_1.png) and adds dye tint, trims and enchantment glint,
            // none of which happens here.
            ResourceLocation texture = new ResourceLocation(id.m_135827_(), "textures/models/armor/" + id.m_135815_() + (slot == EquipmentSlot.LEGS ? "_layer_2.png" : "_layer_1.png"));
            model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(texture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    protected void m_117125_(A model, EquipmentSlot slot) {
        model.m_8009_(false);
        switch (slot) {
            case HEAD -> {
                model.f_102808_.f_104207_ = true;
                model.f_102809_.f_104207_ = true;
            }
            case CHEST -> {
                model.f_102810_.f_104207_ = true;
                model.f_102811_.f_104207_ = true;
                model.f_102812_.f_104207_ = true;
            }
            case LEGS -> {
                model.f_102810_.f_104207_ = true;
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            case FEET -> {
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            default -> {
            }
        }
    }
}
