/*
 * Checks that a CroneServantBrew splash carrying f_19597_ and f_19596_ splits them by who is hit.
 * The zombie must get only f_19597_, the crone's owning player only f_19596_, and the brew must be
 * removed after impact. The brew is owned by a CroneServant whose true owner is the player. Impact
 * is forced by calling m_6532_ with a block hit instead of letting the brew fly.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CroneServant;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CroneServantBrewTest {
    @Test
    void aSplashHurtsOnlyFoesAndHelpsOnlyFriends() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "coven"));
        owner.m_6034_(0.5D, 64.0D, 1.5D);
        owner.m_20242_(true);
        level.m_7967_(owner);
        CroneServant crone = ModEntityType.CRONE_SERVANT.get().m_20615_(level);
        crone.setTrueOwner(owner);
        // The crone stands 3.5 blocks from the impact point, while the player and the zombie are
        // each one block from it.
        crone.m_6034_(-3.0D, 64.0D, 0.5D);
        level.m_7967_(crone);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        zombie.m_6034_(1.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);

        ItemStack stack = new ItemStack(ModItems.SPLASH_BREW.get());
        ListTag effects = new ListTag();
        // Both effects last 400 ticks and go into a CustomPotionEffects list on the stack's tag,
        // which is handed to the brew through m_37446_.
        effects.add(new MobEffectInstance(MobEffects.f_19597_, 400).m_19555_(new CompoundTag()));
        effects.add(new MobEffectInstance(MobEffects.f_19596_, 400).m_19555_(new CompoundTag()));
        stack.m_41784_().m_128365_("CustomPotionEffects", effects);
        CroneServantBrew brew = new CroneServantBrew(level, crone);
        brew.m_37446_(stack);
        brew.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(brew);
        // The hit lands on the top face of the block under the brew, at the brew's own position.
        brew.m_6532_(new BlockHitResult(new Vec3(0.5D, 64.0D, 0.5D), Direction.UP, new BlockPos(0, 63, 0), false));

        assertTrue(zombie.m_21023_(MobEffects.f_19597_));
        assertFalse(zombie.m_21023_(MobEffects.f_19596_));
        assertTrue(owner.m_21023_(MobEffects.f_19596_));
        assertFalse(owner.m_21023_(MobEffects.f_19597_));
        assertTrue(brew.m_213877_());
    }
}
