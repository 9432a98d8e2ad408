package com.jaldatix.goetyawaken.common.mobenchant;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * The mob enchants one living entity carries: a level per type, the ticks left on temporary ones
 * and who gave them, the enchant links the client draws (owner entity id and start tick), and the
 * accumulators of the fast-attack and regeneration enchants. A type with no entry has level 0.
 */
public class MobEnchantCapability {
    private final Map<MobEnchantType, Integer> mobEnchants = new EnumMap<>(MobEnchantType.class);
    private final Map<MobEnchantType, Integer> temporaryTicks = new EnumMap<>(MobEnchantType.class);
    private final Map<MobEnchantType, UUID> temporaryEnchanters = new EnumMap<>(MobEnchantType.class);
    private final Map<MobEnchantType, EnchantLink> enchantLinks = new EnumMap<>(MobEnchantType.class);
    @Nullable
    private UUID enchanterUUID;
    private float fastAttackAccumulator;
    private int regenerationTickAccumulator;

    private record EnchantLink(int ownerEntityId, long startTick) {
    }

    public int getMobEnchantLevel(MobEnchantType type) {
        return this.mobEnchants.getOrDefault(type, 0);
    }

    public Map<MobEnchantType, Integer> getMobEnchants() {
        return Collections.unmodifiableMap(this.mobEnchants);
    }

    public boolean hasMobEnchantment() {
        return !this.mobEnchants.isEmpty();
    }

    /** Sets a level on the server side; a level of 0 or less removes the enchant. */
    public void setMobEnchantLevel(MobEnchantType type, int level) {
        if (level <= 0) {
            this.mobEnchants.remove(type);
            this.temporaryTicks.remove(type);
            this.temporaryEnchanters.remove(type);
        } else {
            this.mobEnchants.put(type, level);
        }
    }

    /** Stores a level the server sent; nothing is sent back. */
    public void setMobEnchantLevelClientOnly(MobEnchantType type, int level) {
        if (level <= 0) {
            this.mobEnchants.remove(type);
        } else {
            this.mobEnchants.put(type, level);
        }
    }

    /** Makes the enchant temporary: it ends when the ticks run out unless its enchanter renews them. */
    public void setTemporaryTicks(MobEnchantType type, int ticks, @Nullable UUID enchanter) {
        if (ticks <= 0) {
            this.temporaryTicks.remove(type);
            this.temporaryEnchanters.remove(type);
            return;
        }
        this.temporaryTicks.put(type, ticks);
        if (enchanter != null) {
            this.temporaryEnchanters.put(type, enchanter);
        } else {
            this.temporaryEnchanters.remove(type);
        }
    }

    /** Ticks left on a temporary enchant; 0 for a permanent or missing one. */
    public int getTemporaryTicks(MobEnchantType type) {
        return this.temporaryTicks.getOrDefault(type, 0);
    }

    @Nullable
    public UUID getTemporaryEnchanter(MobEnchantType type) {
        return this.temporaryEnchanters.get(type);
    }

    public Map<MobEnchantType, Integer> getTemporaryTicks() {
        return Collections.unmodifiableMap(this.temporaryTicks);
    }

    public void setEnchanterUUID(@Nullable UUID enchanterUUID) {
        this.enchanterUUID = enchanterUUID;
    }

    @Nullable
    public UUID getEnchanterUUID() {
        return this.enchanterUUID;
    }

    public void setEnchantLink(MobEnchantType type, int ownerEntityId, long startTick) {
        this.enchantLinks.put(type, new EnchantLink(ownerEntityId, startTick));
    }

    public void clearEnchantLink(MobEnchantType type) {
        this.enchantLinks.remove(type);
    }

    public void clearAllEnchantLinks() {
        this.enchantLinks.clear();
    }

    public boolean hasEnchantLinks() {
        return !this.enchantLinks.isEmpty();
    }

    /** The entity id of the mob linked to this enchant, or -1 when there is no link. */
    public int getEnchantOwnerEntityId(MobEnchantType type) {
        EnchantLink link = this.enchantLinks.get(type);
        return link == null ? -1 : link.ownerEntityId();
    }

    /** The game time the link started, or 0 when there is no link. */
    public long getEnchantLinkStartTick(MobEnchantType type) {
        EnchantLink link = this.enchantLinks.get(type);
        return link == null ? 0L : link.startTick();
    }

    public float getFastAttackAccumulator() {
        return this.fastAttackAccumulator;
    }

    public void setFastAttackAccumulator(float fastAttackAccumulator) {
        this.fastAttackAccumulator = fastAttackAccumulator;
    }

    public int getRegenerationTickAccumulator() {
        return this.regenerationTickAccumulator;
    }

    public void setRegenerationTickAccumulator(int regenerationTickAccumulator) {
        this.regenerationTickAccumulator = regenerationTickAccumulator;
    }

    /** Levels, temporary ticks and enchanters; links and accumulators are not saved. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag levels = new CompoundTag();
        this.mobEnchants.forEach((type, level) -> levels.m_128405_(type.getName(), level));
        tag.m_128365_("MobEnchants", levels);
        CompoundTag temporary = new CompoundTag();
        this.temporaryTicks.forEach((type, ticks) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Ticks", ticks);
            UUID enchanter = this.temporaryEnchanters.get(type);
            if (enchanter != null) {
                entry.m_128362_("Enchanter", enchanter);
            }
            temporary.m_128365_(type.getName(), entry);
        });
        tag.m_128365_("Temporary", temporary);
        if (this.enchanterUUID != null) {
            tag.m_128362_("EnchanterUUID", this.enchanterUUID);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        this.mobEnchants.clear();
        this.temporaryTicks.clear();
        this.temporaryEnchanters.clear();
        CompoundTag levels = tag.m_128469_("MobEnchants");
        for (String key : levels.m_128431_()) {
            MobEnchantType type = MobEnchantType.byName(key);
            if (type != null) {
                setMobEnchantLevel(type, levels.m_128451_(key));
            }
        }
        CompoundTag temporary = tag.m_128469_("Temporary");
        for (String key : temporary.m_128431_()) {
            MobEnchantType type = MobEnchantType.byName(key);
            if (type != null) {
                CompoundTag entry = temporary.m_128469_(key);
                setTemporaryTicks(type, entry.m_128451_("Ticks"), entry.m_128403_("Enchanter") ? entry.m_128342_("Enchanter") : null);
            }
        }
        this.enchanterUUID = tag.m_128403_("EnchanterUUID") ? tag.m_128342_("EnchanterUUID") : null;
    }
}
