// Stand-in for Minecraft's ChunkAccess (host engine, not available here).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** One chunk of a level: a view of the level's blocks in its 16x16 columns, plus its own biome cells. */
public class ChunkAccess {
    protected final Level level;
    protected final ChunkPos chunkPos;
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private boolean unsaved;

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.chunkPos = pos;
    }

    public ChunkPos getPos() {
        return chunkPos;
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.m_8055_(pos);
    }

    /** getHeight: the y of the column's top block of the kind, or one below the build height if none */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = level.m_151558_() - 1; y >= level.m_141937_(); y--) {
            if (type.isOpaque(level.m_8055_(new BlockPos(x, y, z)))) {
                return y;
            }
        }
        return level.m_141937_() - 1;
    }

    /** getNoiseBiome: a cell this chunk changed, else the level's biome there */
    public Holder<Biome> getNoiseBiome(int x, int y, int z) {
        Holder<Biome> own = biomes.get(new BlockPos(x, y, z).m_121878_());
        return own != null ? own : level.m_204166_(new BlockPos(QuartPos.toBlock(x), QuartPos.toBlock(y), QuartPos.toBlock(z)));
    }

    /** fillBiomesFromNoise: the resolver picks every biome cell of the chunk anew */
    public void fillBiomesFromNoise(BiomeResolver resolver, Climate.Sampler sampler) {
        int qx = QuartPos.fromBlock(chunkPos.f_45578_ << 4);
        int qz = QuartPos.fromBlock(chunkPos.f_45579_ << 4);
        for (int y = QuartPos.fromBlock(level.m_141937_()); y < QuartPos.fromBlock(level.m_151558_()); y++) {
            for (int x = qx; x < qx + 4; x++) {
                for (int z = qz; z < qz + 4; z++) {
                    biomes.put(new BlockPos(x, y, z).m_121878_(), resolver.getNoiseBiome(x, y, z, sampler));
                }
            }
        }
    }

    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public boolean isUnsaved() {
        return unsaved;
    }
}
