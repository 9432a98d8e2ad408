/*
 * Draws a fishing hook owned by an AnglerServant: a small textured quad for the bobber and a
 * sagging line from the hook to the owner's rod tip. getRodTip finds the tip by following the
 * owner's arm and held-item transforms when its renderer is an AnglerServantRenderer; otherwise it
 * uses a fixed offset. It then rotates that offset by body yaw and adds the interpolated owner
 * position. The line is built from 17 precomputed parameter pairs in LINE_POINTS, each passed to
 * stringVertex. A hook with no owner draws nothing, not even the base renderer's output.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.renderer.illager.AnglerServantRenderer;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.jaldatix.goetyawaken.common.entities.projectiles.AnglerFishingHook;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ForgeHooksClient;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class AnglerFishingHookRenderer extends EntityRenderer<AnglerFishingHook> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/fishing_hook.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110452_(TEXTURE);
    /**
     * Each row holds a parameter t = i/16 and the next one, (i+1)/16. Row 16 is (1, 17/16), whose
     * second value only sets the direction of the last point's normal.
     */
    private static final float[][] LINE_POINTS = new float[17][2];

    static {
        for (int i = 0; i <= 16; i++) {
            LINE_POINTS[i][0] = i / 16.0f;
            LINE_POINTS[i][1] = (i + 1) / 16.0f;
        }
    }

    public AnglerFishingHookRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(AnglerFishingHook hook, float entityYaw, float partialTick, PoseStack poseStack,
                         MultiBufferSource bufferSource, int packedLight) {
        AnglerServant owner = hook.getAnglerOwner();
        if (owner == null) return;
        // The bobber and the line are both drawn inside this push, so their transforms are undone
        // before the base renderer runs.
        poseStack.m_85836_();
        this.renderBobber(poseStack, bufferSource, packedLight);
        this.renderLine(hook, owner, partialTick, poseStack, bufferSource);
        poseStack.m_85849_();
        super.m_7392_(hook, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private void renderBobber(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The quad is drawn at half size, turned by the render dispatcher's orientation and then
        // given a half turn, before its four corners are emitted.
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f matrix3f = pose.m_252943_();
        VertexConsumer vc = bufferSource.m_6299_(RENDER_TYPE);
        // The four corners trace the 0..1 square; vertex subtracts 0.5 from each so the quad is
        // centred on the hook.
        vertex(vc, matrix4f, matrix3f, packedLight, 0.0F, 0, 0, 1);
        vertex(vc, matrix4f, matrix3f, packedLight, 1.0F, 0, 1, 1);
        vertex(vc, matrix4f, matrix3f, packedLight, 1.0F, 1, 1, 0);
        vertex(vc, matrix4f, matrix3f, packedLight, 0.0F, 1, 0, 0);
        poseStack.m_85849_();
    }

    private void renderLine(AnglerFishingHook hook, AnglerServant owner, float partialTick,
                            PoseStack poseStack, MultiBufferSource bufferSource) {
        Vec3 tip = this.getRodTip(owner, partialTick);
        // The hook end is interpolated like the owner's position and raised 0.25. dx, dy and dz
        // are the offsets from there to the rod tip, with dy lowered a further 0.1875.
        double hx = Mth.m_14139_(partialTick, hook.f_19854_, hook.m_20185_());
        double hy = Mth.m_14139_(partialTick, hook.f_19855_, hook.m_20186_()) + 0.25D;
        double hz = Mth.m_14139_(partialTick, hook.f_19856_, hook.m_20189_());
        float dx = (float)(tip.f_82479_ - hx);
        float dy = (float)(tip.f_82480_ - hy) - 0.1875F;
        float dz = (float)(tip.f_82481_ - hz);
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_173247_());
        PoseStack.Pose pose = poseStack.m_85850_();
        // Each call writes one point of the line at parameter t, so 17 calls give 16 segments.
        for (int i = 0; i <= 16; i++) {
            stringVertex(dx, dy, dz, vc, pose, LINE_POINTS[i][0], LINE_POINTS[i][1]);
        }
    }

    private Vec3 getRodTip(AnglerServant owner, float partialTick) {
        float bodyYaw;
        // A ridden boat's yaw replaces the body yaw, so the rod tip turns with the boat.
        if (owner.m_20202_() instanceof Boat boat) {
            bodyYaw = Mth.m_14189_(partialTick, boat.f_19859_, boat.m_146908_());
        } else {
            bodyYaw = Mth.m_14189_(partialTick, owner.f_20884_, owner.f_20883_);
        }

        Vec3 base;
        EntityRenderer<?> er = this.f_114476_.m_114382_(owner);
        // Only an AnglerServantRenderer exposes the model arm; any other renderer falls back to
        // the fixed offset below.
        if (er instanceof AnglerServantRenderer renderer) {
            // Follow the right arm and held item transforms to find the rod tip
            PoseStack p = new PoseStack();
            // Builds the path from the body origin to the held item: the flip and -1.501 drop, the
            // right arm transform, then the arm X rotation. That rotation is converted from
            // radians with 57.295776 and followed by fixed -90 and 180 degree turns.
            p.m_85841_(-1.0F, -1.0F, 1.0F);
            p.m_252880_(0.0F, -1.501F, 0.0F);
            renderer.m_7200_().m_6002_(HumanoidArm.RIGHT, p);
            p.m_252781_(Axis.f_252529_.m_252977_(-renderer.m_7200_().getArmsXRot() * 57.295776F));
            p.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            p.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            ItemStack stack = owner.m_21205_();
            BakedModel model = Minecraft.m_91087_().m_91291_()
                    .m_174264_(stack, owner.m_9236_(), owner, 0);
            // Forge applies the baked model's third-person right-hand display transform, so the
            // tip point follows however the rod model is posed.
            ForgeHooksClient.handleCameraTransforms(p, model,
                    ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false);
            // (0.375, 0.41, 0) is the line's origin in the item's local space; transformPosition
            // carries it out to the owner's model space.
            Vector3f lineOrigin = new Vector3f(0.375F, 0.41F, 0.0F);
            Vector3f rotated = p.m_85850_().m_252922_().transformPosition(lineOrigin);
            base = new Vec3(rotated.x, rotated.y, rotated.z);
        } else {
            // Fallback offset, placed relative to owner.m_20192_() minus 0.45.
            base = new Vec3(-0.35D, (double)owner.m_20192_() - 0.45D, -0.8D);
        }

        // The offset is rotated about the vertical axis by 180 − bodyYaw degrees, converted to
        // radians; e.g. bodyYaw 180 gives no rotation.
        base = base.m_82524_((180.0F - bodyYaw) * ((float)Math.PI / 180F));
        double x = Mth.m_14139_(partialTick, owner.f_19854_, owner.m_20185_()) + base.f_82479_;
        double y = Mth.m_14139_(partialTick, owner.f_19855_, owner.m_20186_()) + base.f_82480_;
        double z = Mth.m_14139_(partialTick, owner.f_19856_, owner.m_20189_()) + base.f_82481_;
        return new Vec3(x, y, z);
    }

    /**
     * Writes one bobber corner. offsetX and offsetY in 0..1 become positions −0.5..0.5; e.g. (0,
     * 0) lands at (−0.5, −0.5) with texture coordinates (0, 1). Colour is opaque white, the
     * overlay is the default and the normal points along +y.
     */
    private static void vertex(VertexConsumer vc, Matrix4f matrix4f, Matrix3f matrix3f,
                                int packedLight, float offsetX, int offsetY, int tx, int ty) {
        vc.m_252986_(matrix4f, offsetX - 0.5F, (float)offsetY - 0.5F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(tx, ty)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    /**
     * Places a point on the curve x = dx·t, y = dy·(t² + t)/2 + 0.25, z = dz·t. It starts 0.25
     * above the hook and, for positive dy, dips below a straight line; at t = 0.5 the height
     * factor is 0.375, not 0.5. Worked: hook y 60 and tip y 62 give hy 60.25 and dy 1.5625, so the
     * t = 1 end sits at 61.8125.
     */
    private static void stringVertex(float dx, float dy, float dz, VertexConsumer vc,
                                      PoseStack.Pose pose, float t, float nextT) {
        float x0 = dx * t;
        float y0 = dy * (t * t + t) * 0.5F + 0.25F;
        float z0 = dz * t;
        float nx = dx * nextT - x0;
        float ny = dy * (nextT * nextT + nextT) * 0.5F + 0.25F - y0;
        float nz = dz * nextT - z0;
        // The normal is the unit direction from this point toward the point at nextT.
        float len = Mth.m_14116_(nx * nx + ny * ny + nz * nz);
        vc.m_252986_(pose.m_252922_(), x0, y0, z0)
                .m_6122_(0, 0, 0, 255)
                .m_252939_(pose.m_252943_(), nx / len, ny / len, nz / len)
                .m_5752_();
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(AnglerFishingHook entity) {
        return TEXTURE;
    }
}
