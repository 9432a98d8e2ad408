// Stand-in for Minecraft's DamageSource (host engine, not available here).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** One hit: its damage type, the entity that caused it and the one that dealt it. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    /** getEntity: the entity responsible (e.g. the shooter). */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity: the entity that hit (e.g. the arrow). */
    public Entity m_7640_() {
        return directEntity;
    }

    /** isIndirect */
    public boolean isIndirect() {
        return causingEntity != directEntity;
    }

    /** getMsgId */
    public String getMsgId() {
        return type.m_203334_().f_268677_();
    }

    /** getSourcePosition: the given position, else where the direct entity is. */
    public Vec3 m_7270_() {
        if (damageSourcePosition != null) {
            return damageSourcePosition;
        }
        return directEntity != null ? directEntity.m_20182_() : null;
    }

    /** is(TagKey) */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.m_203656_(tag);
    }

    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    /** type */
    public DamageType m_269415_() {
        return type.m_203334_();
    }

    /** typeHolder */
    public Holder<DamageType> m_269150_() {
        return type;
    }

    /** isCreativePlayer */
    public boolean m_19390_() {
        return causingEntity instanceof Player player && player.m_150110_().f_35937_;
    }

    /** getLocalizedDeathMessage */
    public Component m_6157_(LivingEntity victim) {
        String key = "death.attack." + getMsgId();
        if (causingEntity == null && directEntity == null) {
            return Component.m_237110_(key, victim.m_5446_());
        }
        Entity by = causingEntity == null ? directEntity : causingEntity;
        // Vanilla also checks the killer's main-hand item and, when that item has a custom name,
        // uses the ".item" death message key with the item added; this stub always uses the plain
        // key.
        return Component.m_237110_(key, victim.m_5446_(), by.m_5446_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + getMsgId() + ")";
    }
}
