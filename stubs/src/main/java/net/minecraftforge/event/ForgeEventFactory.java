// Stand-in for Forge's ForgeEventFactory (host loader, not available here): the calls the host
// makes to post Forge's events on the game bus.
package net.minecraftforge.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class ForgeEventFactory {
    /** Whether the entity may change blocks: the level's mobGriefing rule. */
    public static boolean getMobGriefingEvent(net.minecraft.world.level.Level level, @javax.annotation.Nullable net.minecraft.world.entity.Entity entity) {
        return level.m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46132_);
    }

    /** True unless a listener canceled the entity's breaking of the block. */
    public static boolean onEntityDestroyBlock(net.minecraft.world.entity.LivingEntity entity, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        return !MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDestroyBlockEvent(entity, pos, state));
    }

    /** Posts the ender teleport event; the caller checks whether it was canceled. */
    public static net.minecraftforge.event.entity.EntityTeleportEvent.EnderEntity onEnderTeleport(net.minecraft.world.entity.LivingEntity entity, double targetX, double targetY, double targetZ) {
        net.minecraftforge.event.entity.EntityTeleportEvent.EnderEntity event = new net.minecraftforge.event.entity.EntityTeleportEvent.EnderEntity(entity, targetX, targetY, targetZ);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** Posts the impact event; true when a listener canceled the hit. */
    public static boolean onProjectileImpact(Projectile projectile, HitResult ray) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, ray));
    }

    /** True unless a listener canceled the conversion of the entity into the outcome type. */
    public static boolean canLivingConvert(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.LivingEntity> outcome, java.util.function.Consumer<Integer> timer) {
        return !MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingConversionEvent.Pre(entity, outcome, timer));
    }

    /** Finishes the spawn of a mob (its finalizeSpawn), as the host does for a spawn of that kind. */
    public static net.minecraft.world.entity.SpawnGroupData onFinalizeSpawn(net.minecraft.world.entity.Mob mob, net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty, net.minecraft.world.entity.MobSpawnType spawnType, @javax.annotation.Nullable net.minecraft.world.entity.SpawnGroupData spawnData, @javax.annotation.Nullable net.minecraft.nbt.CompoundTag spawnTag) {
        return mob.m_6518_(level, difficulty, spawnType, spawnData, spawnTag);
    }

    /** Tells listeners that the entity was converted into the outcome. */
    public static void onLivingConvert(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.LivingEntity outcome) {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingConversionEvent.Post(entity, outcome));
    }
}
