package com.jaldatix.goetyawaken.common.mobenchant;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SEnchantLinkPacket;
import com.jaldatix.goetyawaken.common.network.server.SMobEnchantSyncPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attaches a {@link MobEnchantCapability} to every living entity, gives enchants, ends temporary
 * ones when their ticks run out, and keeps the clients' copies in step.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class MobEnchantEventHandler {
    public static final Capability<MobEnchantCapability> MOB_ENCHANT_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final ResourceLocation CAPABILITY_ID = GoetyAwaken.location("mob_enchant");
    /** Capabilities made for entities that got none attached when they were made. */
    private static final Map<LivingEntity, MobEnchantCapability> CREATED = new WeakHashMap<>();

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof LivingEntity) {
            event.addCapability(CAPABILITY_ID, new Provider());
        }
    }

    /** The entity's capability, or null when it has none. */
    @Nullable
    public static MobEnchantCapability getCapability(LivingEntity entity) {
        if (entity == null) {
            return null;
        }
        MobEnchantCapability cap = entity.getCapability(MOB_ENCHANT_CAPABILITY).orElse(null);
        if (cap != null) {
            return cap;
        }
        synchronized (CREATED) {
            return CREATED.get(entity);
        }
    }

    /** The entity's capability, made first when it has none. */
    public static MobEnchantCapability getOrCreateCapability(LivingEntity entity) {
        MobEnchantCapability cap = getCapability(entity);
        if (cap != null) {
            return cap;
        }
        synchronized (CREATED) {
            return CREATED.computeIfAbsent(entity, e -> new MobEnchantCapability());
        }
    }

    /**
     * Gives the entity the enchant at a level kept within 0..the type's max level (0 removes it),
     * and on the server tells the players tracking it.
     */
    public static void applyEnchantment(LivingEntity entity, MobEnchantType type, int level) {
        MobEnchantCapability cap = getOrCreateCapability(entity);
        int clamped = Mth.m_14045_(level, 0, type.getMaxLevel());
        cap.setMobEnchantLevel(type, clamped);
        if (!entity.m_9236_().f_46443_) {
            ModNetwork.sentToTrackingEntityAndPlayer(entity, new SMobEnchantSyncPacket(entity.m_19879_(), type, clamped));
        }
    }

    /** Counts down temporary enchants on the server and removes each one whose ticks run out. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        MobEnchantCapability cap = getCapability(entity);
        if (cap == null || cap.getTemporaryTicks().isEmpty()) return;

        List<MobEnchantType> expired = new ArrayList<>();
        for (Map.Entry<MobEnchantType, Integer> entry : new ArrayList<>(cap.getTemporaryTicks().entrySet())) {
            int ticks = entry.getValue() - 1;
            if (ticks <= 0) {
                expired.add(entry.getKey());
            } else {
                cap.setTemporaryTicks(entry.getKey(), ticks, cap.getTemporaryEnchanter(entry.getKey()));
            }
        }
        for (MobEnchantType type : expired) {
            applyEnchantment(entity, type, 0);
            ModNetwork.sentToTrackingEntityAndPlayer(entity, new SEnchantLinkPacket(entity.m_19879_(), type.getName(), -1, 0L));
        }
    }

    /** A player who starts seeing an entity gets its enchant levels. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof LivingEntity living) || !(event.getEntity() instanceof ServerPlayer player)) return;
        syncTo(player, living);
    }

    /** A player who logs in gets their own enchant levels. */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncTo(player, player);
        }
    }

    private static void syncTo(ServerPlayer player, LivingEntity living) {
        MobEnchantCapability cap = getCapability(living);
        if (cap == null) return;
        cap.getMobEnchants().forEach((type, level) ->
                ModNetwork.sendTo(player, new SMobEnchantSyncPacket(living.m_19879_(), type, level)));
    }

    /** Holds one entity's capability and saves it with the entity. */
    public static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final MobEnchantCapability capability = new MobEnchantCapability();
        private final LazyOptional<MobEnchantCapability> optional = LazyOptional.of(() -> this.capability);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
            return MOB_ENCHANT_CAPABILITY.orEmpty(cap, this.optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            return this.capability.save();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            this.capability.load(nbt);
        }
    }
}
