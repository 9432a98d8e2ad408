/*
 * Builds a test scene once and then logs how tremors affect two zombie targets, in development
 * runs only. After tick 100, the first END server tick searches for raised terrain, forces the
 * chunks around it and builds a platform there. It then spawns a seismic monolith with a zombie
 * owner, plus two high-health zombie targets: one passed true for the noAi flag and one passed
 * false. Every 20 ticks after that, it prints both targets' health and each tremor's overlap with
 * them. The static fields carry state between ticks, and onServerStopping releases the forced
 * chunks.
 */
package com.jaldatix.goetyawaken;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.entities.projectiles.TremorBlockEntity;
import com.jaldatix.goetyawaken.utils.SeismicElement;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "goetyawaken", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SeismicDiagnostics {
    /**
     * Set before the terrain search, so setup is tried only once, even when no terrain is found.
     */
    private static boolean init;
    /**
     * Stays -1 until setup spawns the targets; later ticks look the entities up by these ids.
     */
    private static int targetId = -1;
    private static int noAiTargetId = -1;
    /**
     * Starts at -1, so the first sample can never fall below it and is never logged as damage.
     */
    private static float lastHealthA = -1f;
    private static float lastHealthB = -1f;
    /** The centre of the chunks the setup forced, until the server stops. */
    private static BlockPos forcedBase;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in both START and END phases; only END is handled.
        if (event.phase != TickEvent.Phase.END) return;
        // Diagnostics run only in a development environment, never in production worlds.
        if (FMLEnvironment.production) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerLevel level = server.m_129783_();
        if (level == null) return;
        int tick = server.m_129921_();

        if (!init) {
            // Setup waits until server tick 100.
            if (tick < 100) return;
            init = true;
            BlockPos base = null;
            // Probes a 40×40 grid of columns 64 blocks apart and keeps the first whose surface is
            // more than 20 above level.m_141937_().
            for (int cx = 0; cx < 40 && base == null; cx++) {
                for (int cz = 0; cz < 40 && base == null; cz++) {
                    BlockPos probe = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(cx * 64, 0, cz * 64));
                    if (probe.m_123342_() > level.m_141937_() + 20) {
                        base = probe;
                    }
                }
            }
            if (base == null) {
                System.out.println("SEISDIAG no terrain");
                return;
            }
            for (int cx = -2; cx <= 2; cx++) {
                for (int cz = -2; cz <= 2; cz++) {
                    // Shifting by 4 turns block coordinates into chunk coordinates, so a 5×5 chunk
                    // square is forced. For example, x=130 gives chunk 8 and chunks 6 to 10; x=-1
                    // gives chunk -1.
                    level.m_8602_((base.m_123341_() >> 4) + cx, (base.m_123343_() >> 4) + cz, true);
                }
            }
            forcedBase = base;
            // Lays a 17×7 strip, x from -4 to +12 and z from -3 to +3, setting one block state one
            // layer below the base and another at base height. Both targets, at +6 and +9, stand
            // on it.
            for (int dx = -4; dx <= 12; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    level.m_46597_(base.m_7918_(dx, -1, dz), Blocks.f_50069_.m_49966_());
                    level.m_46597_(base.m_7918_(dx, 0, dz), Blocks.f_50016_.m_49966_());
                }
            }

            Zombie owner = new Zombie(level);
            // The owner stands 24.5 blocks off, well outside the strip.
            owner.m_7678_(base.m_123341_() - 24.5, base.m_123342_(), base.m_123343_() + 0.5, 0, 0);
            owner.m_21557_(true);
            level.m_7967_(owner);

            SeismicMonolith monolith = new SeismicMonolith((EntityType) ModEntityType.SEISMIC_MONOLITH.get(), level);
            monolith.setConfigurableAttributes();
            monolith.m_21153_(monolith.m_21233_());
            monolith.setTrueOwner(owner);
            monolith.setElement(SeismicElement.NONE);
            monolith.setUpgraded(false, false);
            monolith.setWaveData(0, 0, 0, 0, 0);
            monolith.setLifeTicks(Integer.MAX_VALUE);
            monolith.m_7678_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 0.5, 0, 0);
            level.m_7967_(monolith);

            // The noAi flag is the only difference between the two targets.
            Zombie aiTarget = makeTarget(level, base.m_123341_() + 6, base.m_123343_(), false);
            Zombie noAiTarget = makeTarget(level, base.m_123341_() + 9, base.m_123343_(), true);
            targetId = aiTarget.m_19879_();
            noAiTargetId = noAiTarget.m_19879_();
            System.out.println("SEISDIAG setup base=" + base
                    + " aiTarget=" + targetId + " onGround=" + aiTarget.m_20096_()
                    + " | noAiTarget=" + noAiTargetId + " onGround=" + noAiTarget.m_20096_()
                    + " y=" + noAiTarget.m_20186_() + " boxMinY=" + noAiTarget.m_20191_().f_82289_);
            // Returns here so that measuring starts on a later tick.
            return;
        }

        if (tick % 20 != 0) return;
        Entity aiEntity = level.m_6815_(targetId);
        Entity noAiEntity = level.m_6815_(noAiTargetId);
        // base(-1000) returns -1000, so the box spans x and z from -1000 to 1000 across the
        // level's full height.
        List<TremorBlockEntity> tremors = level.m_45976_(TremorBlockEntity.class, new AABB(base(-1000), level.m_141937_(), base(-1000), 1000, level.m_151558_(), 1000));
        // If either target is missing or not a LivingEntity, this tick logs nothing and the last
        // health values stay as they were.
        if (aiEntity instanceof LivingEntity ai && noAiEntity instanceof LivingEntity noAi) {
            float ha = ai.m_21223_();
            float hb = noAi.m_21223_();
            // The 0.01 margin ignores tiny float changes. For example, 1020 falling to 1012 is
            // logged.
            if (ha < lastHealthA - 0.01f) {
                System.out.println("SEISDIAG DAMAGE-ai tick=" + tick + " " + lastHealthA + " -> " + ha + " onGround=" + ai.m_20096_());
            }
            if (hb < lastHealthB - 0.01f) {
                System.out.println("SEISDIAG DAMAGE-noai tick=" + tick + " " + lastHealthB + " -> " + hb + " onGround=" + noAi.m_20096_());
            }
            lastHealthA = ha;
            lastHealthB = hb;
            StringBuilder sb = new StringBuilder();
            for (TremorBlockEntity tremor : tremors) {
                // For each tremor, the hit flags test its box, widened by 0.35 and stretched 1.0
                // along y, against each target's box.
                sb.append("[tick=").append(tremor.f_19797_)
                        .append(" pos=").append(tremor.m_20183_())
                        .append(" dmg=").append(tremor.getDamage())
                        .append(" float=").append(tremor.isFloating())
                        .append(" hitAi=").append(tremor.m_20191_().m_82400_(0.35).m_82363_(0.0, 1.0, 0.0).m_82381_(ai.m_20191_()))
                        .append(" hitNoAi=").append(tremor.m_20191_().m_82400_(0.35).m_82363_(0.0, 1.0, 0.0).m_82381_(noAi.m_20191_()))
                        .append("]");
            }
            System.out.println("SEISDIAG tick=" + tick
                    + " aiHealth=" + ha + " aiOnGround=" + ai.m_20096_()
                    + " noAiHealth=" + hb + " noAiOnGround=" + noAi.m_20096_()
                    + " tremorCount=" + tremors.size() + " " + sb);
        }
    }

    /**
     * Lets go of the chunks the setup forced, so the saved world does not keep them loaded.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // forcedBase is null if setup never ran, found no terrain, or the chunks were already
        // released.
        if (forcedBase == null) return;
        ServerLevel level = event.getServer().m_129783_();
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) {
                // Uses the same chunk arithmetic as setup, so exactly the same 5×5 square is
                // released.
                level.m_8602_((forcedBase.m_123341_() >> 4) + cx, (forcedBase.m_123343_() >> 4) + cz, false);
            }
        }
        // Cleared so a later stop does not release the chunks again.
        forcedBase = null;
    }

    /**
     * Returns its argument unchanged.
     */
    private static double base(double value) {
        return value;
    }

    /**
     * Spawns a zombie on the surface at (x, z), centred on the block, with the given noAi flag and
     * 1000 added to Attributes.f_22276_.
     */
    private static Zombie makeTarget(ServerLevel level, int x, int z, boolean noAi) {
        BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        Zombie target = new Zombie(level);
        target.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        target.m_21557_(noAi);
        target.m_21530_();
        if (target.m_21051_(Attributes.f_22276_) != null) {
            // A fresh random UUID per call means the two targets never share a modifier id.
            target.m_21051_(Attributes.f_22276_).m_22125_(new AttributeModifier(UUID.randomUUID(), "seisdiag", 1000.0, AttributeModifier.Operation.ADDITION));
        }
        // Runs after the modifier is added, as the monolith's does after
        // setConfigurableAttributes.
        target.m_21153_(target.m_21233_());
        level.m_7967_(target);
        return target;
    }
}
