// Stand-in for Minecraft's EntityDataSerializers (host engine, not available here).
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import org.joml.Vector3f;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The kinds of synched entity values. */
public class EntityDataSerializers {
    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple();
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple();
    /** STRING */
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple();
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple();
    /** ITEM_STACK */
    public static final EntityDataSerializer<ItemStack> f_135033_ = ItemStack::m_41777_;
    /** BLOCK_STATE */
    public static final EntityDataSerializer<BlockState> f_135034_ = EntityDataSerializer.simple();
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple();
    /** PARTICLE */
    public static final EntityDataSerializer<ParticleOptions> f_135036_ = EntityDataSerializer.simple();
    /** BLOCK_POS */
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.simple();
    /** OPTIONAL_BLOCK_POS */
    public static final EntityDataSerializer<Optional<BlockPos>> f_135039_ = EntityDataSerializer.simple();
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple();
    /** COMPOUND_TAG */
    public static final EntityDataSerializer<CompoundTag> f_135042_ = CompoundTag::m_6426_;
    /** VECTOR3 */
    public static final EntityDataSerializer<Vector3f> f_268676_ = Vector3f::new;
}
