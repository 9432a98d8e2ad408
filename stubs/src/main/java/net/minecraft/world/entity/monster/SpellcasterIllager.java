// Stand-in for Minecraft's SpellcasterIllager (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An illager that casts spells: the spell being cast is a synched byte. */
public abstract class SpellcasterIllager extends AbstractIllager {
    private static final EntityDataAccessor<Byte> DATA_SPELL_CASTING_ID = SynchedEntityData.m_135353_(SpellcasterIllager.class, EntityDataSerializers.f_135027_);
    /**
     * Nothing in this class counts this down, unlike vanilla, which lowers it each server AI step,
     * so a server-side cast here lasts until it is set again.
     */
    public int f_33719_;
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPELL_CASTING_ID, (byte) 0);
    }

    /** isCastingSpell */
    public boolean m_33736_() {
        if (this.m_9236_().f_46443_) {
            return this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID) > 0;
        }
        return this.f_33719_ > 0;
    }

    /** setIsCastingSpell */
    public void m_33727_(IllagerSpell spell) {
        this.currentSpell = spell;
        this.f_19804_.m_135381_(DATA_SPELL_CASTING_ID, (byte) spell.id);
    }

    /** getCurrentSpell */
    protected IllagerSpell m_33737_() {
        // The client reads the synched byte through byId, so an unknown id gives NONE.
        return this.m_9236_().f_46443_ ? IllagerSpell.byId(this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID)) : this.currentSpell;
    }

    /** getCastingSoundEvent */
    protected net.minecraft.sounds.SoundEvent m_7894_() {
        return net.minecraft.sounds.SoundEvents.f_11862_;
    }

    @Override
    public AbstractIllager.IllagerArmPose m_6768_() {
        return this.m_33736_() ? AbstractIllager.IllagerArmPose.SPELLCASTING : super.m_6768_();
    }

    public enum IllagerSpell {
        NONE(0), SUMMON_VEX(1), FANGS(2), WOLOLO(3), DISAPPEAR(4), BLINDNESS(5);

        final int id;

        IllagerSpell(int id) {
            this.id = id;
        }

        public static IllagerSpell byId(int id) {
            for (IllagerSpell spell : values()) {
                if (spell.id == id) {
                    return spell;
                }
            }
            return NONE;
        }
    }
}
