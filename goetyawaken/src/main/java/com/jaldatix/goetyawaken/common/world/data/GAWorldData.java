package com.jaldatix.goetyawaken.common.world.data;

import com.Polarice3.Goety.common.entities.hostile.WitherNecromancer;
import com.jaldatix.goetyawaken.GoetyAwaken;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's saved world progress, kept in the data storage of one dimension: whether the wither
 * necromancer has been defeated at least once (which lets the hostile wildfire spawn). That flag
 * is kept in the nether's data, where the wildfire looks it up.
 */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID)
public class GAWorldData extends SavedData {
    public static final String NAME = "goetyawaken_world_data";
    private static final String WITHER_NECROMANCER_DEFEATED = "WitherNecromancerDefeatedOnce";

    private boolean witherNecromancerDefeatedOnce;

    public GAWorldData() {
    }

    public static GAWorldData load(CompoundTag tag) {
        GAWorldData data = new GAWorldData();
        data.witherNecromancerDefeatedOnce = tag.m_128471_(WITHER_NECROMANCER_DEFEATED);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag) {
        tag.m_128379_(WITHER_NECROMANCER_DEFEATED, this.witherNecromancerDefeatedOnce);
        return tag;
    }

    /**
     * The data of the dimension named by key, on the server of level; null if that dimension is not
     * loaded.
     */
    @Nullable
    public static GAWorldData get(ServerLevel level, ResourceKey<Level> key) {
        ServerLevel target = level.m_7654_().getLevel(key);
        if (target == null) {
            return null;
        }
        return target.getDataStorage().computeIfAbsent(GAWorldData::load, GAWorldData::new, NAME);
    }

    public boolean isWitherNecromancerDefeatedOnce() {
        return this.witherNecromancerDefeatedOnce;
    }

    public void setWitherNecromancerDefeatedOnce(boolean defeated) {
        this.witherNecromancerDefeatedOnce = defeated;
        this.setDirty();
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof WitherNecromancer necromancer && necromancer.m_9236_() instanceof ServerLevel serverLevel) {
            GAWorldData data = get(serverLevel, Level.f_46429_);
            if (data != null && !data.isWitherNecromancerDefeatedOnce()) {
                data.setWitherNecromancerDefeatedOnce(true);
            }
        }
    }
}
