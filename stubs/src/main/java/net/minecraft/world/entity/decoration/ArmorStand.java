// Stand-in for Minecraft's ArmorStand (host engine, not available here).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An armour stand: a living entity that only wears things. */
public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    /** isMarker: a marker stand (saved as "Marker") has no body to hit. */
    public boolean m_31677_() {
        return this.marker;
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Marker", this.marker);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        this.marker = tag.m_128471_("Marker");
    }
}
