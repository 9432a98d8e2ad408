// Stand-in for Minecraft's Brain (host engine, not available here).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

/** A living entity's memories (the goal-less AI keeps what it knows here). */
public class Brain<E> {
    private final Map<Object, Object> memories = new HashMap<>();

    /** clearMemories */
    public void m_276084_() {
        this.memories.clear();
    }
}
