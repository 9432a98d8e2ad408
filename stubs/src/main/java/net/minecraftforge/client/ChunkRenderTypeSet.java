// Stand-in for Forge's ChunkRenderTypeSet (host loader, not available here).
package net.minecraftforge.client;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;

/** The chunk layers a block model draws in. */
public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final Set<RenderType> types;

    private ChunkRenderTypeSet(Set<RenderType> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        // Keeps insertion order here; Forge's set iterates in chunk layer order and rejects
        // non-chunk types.
        Set<RenderType> set = new LinkedHashSet<>();
        for (RenderType type : types) {
            set.add(type);
        }
        return new ChunkRenderTypeSet(set);
    }

    public boolean contains(RenderType type) {
        return types.contains(type);
    }

    public boolean isEmpty() {
        return types.isEmpty();
    }

    @Override
    public Iterator<RenderType> iterator() {
        return types.iterator();
    }
}
