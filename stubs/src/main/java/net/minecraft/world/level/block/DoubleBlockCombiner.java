// Stand-in for Minecraft's DoubleBlockCombiner (host engine, not available here).
package net.minecraft.world.level.block;

/** Joins the two halves of a double block (a double chest) for the code that reads them. */
public class DoubleBlockCombiner {
    /** The halves found: one, both, or none; handed to a combiner. */
    public interface NeighborCombineResult<S> {
        /** apply */
        <T> T m_5649_(Combiner<? super S, T> combiner);

        /** One block on its own. */
        final class Single<S> implements NeighborCombineResult<S> {
            private final S single;

            public Single(S single) {
                this.single = single;
            }

            @Override
            public <T> T m_5649_(Combiner<? super S, T> combiner) {
                return combiner.m_7693_(this.single);
            }
        }
    }

    /** What to make of two halves, a single block, or nothing. */
    public interface Combiner<S, T> {
        /** acceptDouble */
        T m_6959_(S first, S second);

        /** acceptSingle */
        T m_7693_(S single);

        /** acceptNone */
        T m_6502_();
    }
}
