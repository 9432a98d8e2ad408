/*
 * Each frame, the renderer finds the proxy's cached state and rebuilds the fake only when the
 * proxy returns a different NBT tag object. It copies the proxy's motion onto the fake and writes
 * the current animation time for it. It then pushes a pose offset sampled at that time and hands
 * the fake to its own type's renderer. Nothing is drawn if the tag lacks a string id or there is
 * no client level.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.animation.EmergingAnimationApplier;
import com.jaldatix.goetyawaken.common.entities.util.EmergingUndead;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3f;

/**
 * Renders an {@link EmergingUndead} proxy by creating a client-side fake entity of the stored
 * type (falling back to a zombie) and rendering it with the emerge animation applied through
 * {@link EmergingAnimationApplier}.
 */
public class EmergingUndeadRenderer extends EntityRenderer<EmergingUndead> {

    /** Texture reported for the proxy itself; the fake entity renders with its own. */
    private static final ResourceLocation FALLBACK_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png");

    /**
     * Shared scratch vector. sampleAllOffset overwrites it on each call and it is read straight
     * after, so it holds nothing between frames.
     */
    private static final Vector3f ROOT_OFFSET = new Vector3f();

    /**
     * Weak keys let a proxy's state, fake included, be dropped once the proxy is no longer
     * referenced elsewhere.
     */
    private final Map<EmergingUndead, RenderState> states = new WeakHashMap<>();

    public EmergingUndeadRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A shadow radius of zero gives the proxy no shadow.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(EmergingUndead proxy, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        CompoundTag nbt = proxy.getStoredEntityNbt();
        // 8 = string tag type
        if (!nbt.m_128425_("id", 8)) {
            return;
        }

        RenderState state = this.states.computeIfAbsent(proxy, p -> new RenderState());
        // The tag is compared by identity, so a different tag object with equal contents still
        // rebuilds the fake.
        if (state.fake == null || state.sourceTag != nbt) {
            state.fake = this.createFake(nbt);
            state.sourceTag = nbt;
        }
        LivingEntity fake = state.fake;
        // A null fake means there was no client level. It stays null, so the next frame tries
        // again.
        if (fake == null) {
            return;
        }

        this.syncFake(proxy, fake);

        // Drive the fake's emerge animation from the proxy's render age (ticks to milliseconds).
        long ms = (long) (proxy.getRenderAgeTicks(partialTick) * 50.0F);
        state.animation.timeMs = ms;
        // Each proxy reuses one AnimationData, and only its timeMs changes. It is stored under the
        // fake before the fake's renderer runs.
        EmergingAnimationApplier.ANIMATIONS.put(fake, state.animation);

        // Shift the whole model by the animation's root offset (pixels to blocks).
        EmergingAnimationApplier.sampleAllOffset(ms, ROOT_OFFSET);
        poseStack.m_85836_();
        // X and Y are negated and Z is not, so an offset of (0, 8, 0) pixels moves the model down
        // 0.5 blocks.
        poseStack.m_252880_(-ROOT_OFFSET.x() / 16.0F, -ROOT_OFFSET.y() / 16.0F, ROOT_OFFSET.z() / 16.0F);

        // Body yaw is interpolated by partialTick from the previous yaw to the current one. For
        // example, 80 to 120 at 0.25 gives 90.
        this.renderFake(fake, Mth.m_14189_(partialTick, proxy.f_19859_, proxy.m_146908_()), partialTick,
                poseStack, buffer, packedLight);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(EmergingUndead entity) {
        return FALLBACK_TEXTURE;
    }

    /**
     * Builds the fake from a copy of the stored tag. It returns null without a level and uses a
     * zombie if loading throws or gives a non-living entity or a player.
     */
    private LivingEntity createFake(CompoundTag nbt) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return null;
        }
        Entity entity = null;
        try {
            entity = EntityType.m_20642_(nbt.m_6426_(), level).orElse(null);
        } catch (Exception ignored) {
            // Unknown/removed type or corrupt NBT — fall back to a zombie below.
        }
        if (entity instanceof LivingEntity living && !(entity instanceof Player)) {
            return living;
        }
        return EntityType.f_20501_.m_20615_(level);
    }

    /**
     * Copies current and previous position, tick count, yaw and pitch, so interpolation on the
     * fake follows the proxy. All four head and body rotation fields take the proxy's current or
     * previous yaw.
     */
    private void syncFake(EmergingUndead proxy, LivingEntity fake) {
        float yaw = proxy.m_146908_();
        float prevYaw = proxy.f_19859_;
        fake.m_6034_(proxy.m_20185_(), proxy.m_20186_(), proxy.m_20189_());
        fake.f_19854_ = proxy.f_19854_;
        fake.f_19855_ = proxy.f_19855_;
        fake.f_19856_ = proxy.f_19856_;
        fake.f_19797_ = proxy.f_19797_;
        fake.m_146922_(yaw);
        fake.f_19859_ = prevYaw;
        fake.m_146926_(proxy.m_146909_());
        fake.f_19860_ = proxy.f_19860_;
        fake.f_20885_ = yaw;
        fake.f_20886_ = prevYaw;
        fake.f_20883_ = yaw;
        fake.f_20884_ = prevYaw;
    }

    private void renderFake(LivingEntity fake, float bodyYaw, float partialTick,
                            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91290_().m_114382_(fake).m_7392_(fake, bodyYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Per-proxy cache holding the tag the fake came from, the fake reused across frames, and one
     * animation object rewritten every frame.
     */
    private static final class RenderState {
        private CompoundTag sourceTag;
        private LivingEntity fake;
        private final EmergingAnimationApplier.AnimationData animation =
                new EmergingAnimationApplier.AnimationData();
    }
}
