// Stand-in for Minecraft's LevelAccessor (host engine, not available here).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Reads and changes a level. */
public interface LevelAccessor extends LevelReader {
    /** getRandom */
    RandomSource m_213780_();

    /** getServer */
    MinecraftServer m_7654_();

    /** getDifficulty */
    Difficulty m_46791_();

    /** getCurrentDifficultyAt */
    DifficultyInstance m_6436_(BlockPos pos);

    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** addFreshEntity */
    boolean m_7967_(Entity entity);

    /** getEntitiesOfClass */
    <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter);

    /** getEntitiesOfClass */
    default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB area) {
        return m_6443_(clazz, area, e -> true);
    }

    /** getEntities(except, area, filter) */
    List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter);

    /** getEntities(except, area) */
    default List<Entity> m_45933_(Entity except, AABB area) {
        return m_6249_(except, area, e -> true);
    }

    /** scheduleTick(pos, block, delay): the block ticks after the delay if it is still there. */
    void m_186460_(BlockPos pos, net.minecraft.world.level.block.Block block, int delay);

    /** scheduleTick(pos, fluid, delay): fluids don't flow here, so nothing happens. */
    default void m_186469_(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) {
    }

    /** playSound(except, pos, sound, source, volume, pitch): nothing plays here. */
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** addParticle: nothing is drawn here. */
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    /** levelEvent */
    void m_5898_(Player except, int type, BlockPos pos, int data);

    /** levelEvent */
    default void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    default void playSound(net.minecraft.world.entity.player.Player except, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        m_5594_(except, pos, sound, source, volume, pitch);
    }

    default void levelEvent(int type, BlockPos pos, int data) {
        m_46796_(type, pos, data);
    }
}
