// Stand-in for Minecraft's Marker (host engine, not available here).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** An invisible entity that only marks a place and keeps data. */
public class Marker extends Entity {
    private CompoundTag data = new CompoundTag();

    public Marker(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    public void m_8119_() {
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.data = tag.m_128469_("data");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("data", this.data.m_6426_());
    }
}
