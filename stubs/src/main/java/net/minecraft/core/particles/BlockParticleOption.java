// Stand-in for Minecraft's BlockParticleOption (host engine, not available here).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A particle that shows a block state (breaking bits, falling dust). */
public class BlockParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<BlockParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
            reader.expect(' ');
            // Only a block id is read here and its default state used, so state properties in the
            // command text are not parsed; the game parses a full block state.
            return new BlockParticleOption(type, BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135818_(reader)).m_49966_());
        }

        @Override
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buffer) {
            return new BlockParticleOption(type, BuiltInRegistries.f_256975_.m_7745_(buffer.m_130281_()).m_49966_());
        }
    };
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;
    private BlockPos pos;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    /** codec: the block's id under "Name". */
    public static Codec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, BlockParticleOption input) {
                return ops.mergeToMap(ops.emptyMap(), "Name", ops.createString(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(input.state.m_60734_()))));
            }

            @Override
            public <T> DataResult<BlockParticleOption> parse(DynamicOps<T> ops, T input) {
                return ops.get(input, "Name").flatMap(ops::getStringValue).flatMap(name -> {
                    Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(name));
                    return block == null ? DataResult.error("Unknown block: " + name) : DataResult.success(new BlockParticleOption(type, block.m_49966_()));
                });
            }
        };
    }

    /** setPos (Forge): the block the particle came from. */
    public BlockParticleOption setPos(BlockPos pos) {
        this.pos = pos;
        return this;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() {
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // Only the block's id goes on the wire and the reader rebuilds its default state; the game
        // sends the whole block state, properties included.
        buffer.m_130085_(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()));
    }

    @Override
    public String m_5942_() {
        return BuiltInRegistries.f_257034_.m_7981_(type) + " " + BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
    }
}
