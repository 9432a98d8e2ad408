// Stand-in for Forge's ForgeHooksClient (host loader's client, not available here).
package net.minecraftforge.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;

/** Forge's client hooks the mod calls. */
public class ForgeHooksClient {
    /** Applies the model's transform for the display context (the stand-in's models carry none). */
    public static BakedModel handleCameraTransforms(PoseStack poseStack, BakedModel model, ItemDisplayContext context, boolean leftHand) {
        return model;
    }
}
