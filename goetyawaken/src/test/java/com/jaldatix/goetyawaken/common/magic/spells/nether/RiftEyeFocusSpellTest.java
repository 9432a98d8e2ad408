/*
 * Tests the rift eye focus, where a cast spawns one eye in front of the caster that warms up,
 * burns what it looks at, and closes when the caster lets go. casterWith() spawns a caster with
 * 1000 souls holding a prepared wand, and tick() advances the level. The first test shows that
 * ending the cast early removes the eye without a cooldown. The second follows one eye through its
 * stages: warm-up, a second cast that replaces it, the burning beam, the release and the closing.
 */
package com.jaldatix.goetyawaken.common.magic.spells.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RiftEyeFocusSpellTest {
    /**
     * The box spans 16 blocks each way and y 48 to 80, around a caster at the origin.
     */
    private static final AABB AROUND = new AABB(-16, 48, -16, 16, 80, 16);

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    private static ServerPlayer casterWith(ServerLevel level, ItemStack wand) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 1000);
        level.m_7967_(player);
        return player;
    }

    @Test
    void lettingGoBeforeTheBeamOpensCostsNoCooldown() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ItemStack focus = new ItemStack(ModItems.RIFT_EYE_FOCUS.get());
        IWand.setFocus(wand, focus);
        ServerPlayer player = casterWith(level, wand);

        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        tick(level, 5);
        // get(0) throws if no eye exists, so this also asserts that the cast spawned one.
        RiftEye eye = level.m_45976_(RiftEye.class, AROUND).get(0);
        // Let go after only 5 ticks, before the beam opens; the eye must be gone without any
        // further tick.
        player.m_21253_();
        assertFalse(eye.m_6084_());
        assertFalse(SEHelper.isOnCooldown(player, focus.m_41720_()));

        // an eye whose caster stops channelling without letting go closes by itself within a few ticks
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        eye = level.m_45976_(RiftEye.class, AROUND).get(0);
        // Channelling stops without the release call, so only the eye's own checks can close it.
        player.m_5810_();
        tick(level, 5);
        assertFalse(eye.m_6084_());
    }

    @Test
    void theRiftEyeFocusKeepsOneEyeBeforeTheCasterWhoseBeamBurnsWhatItLooksAt() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ItemStack focus = new ItemStack(ModItems.RIFT_EYE_FOCUS.get());
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 1000);
        level.m_7967_(player);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 6.5D);
        zombie.m_20242_(true);
        // still, so no stroll takes it out of the beam
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        List<RiftEye> eyes = level.m_45976_(RiftEye.class, AROUND);
        assertEquals(1, eyes.size());
        RiftEye eye = eyes.get(0);
        assertTrue(eye.isFocusMode());
        // The eye's warm-up equals the configured cast duration.
        assertEquals(Config.RIFT_EYE_FOCUS_CAST_DURATION.get(), eye.getWarmUpTicks());

        // a second cast replaces the eye rather than adding one
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        eyes = level.m_45976_(RiftEye.class, AROUND);
        assertEquals(1, eyes.size());
        // The old eye must be dead while the count stays at 1, so the second cast replaced it.
        assertFalse(eye.m_6084_());
        // From here the checks follow the replacement eye.
        eye = eyes.get(0);

        // Twenty ticks past the warm-up, so the beam has been open long enough to hurt the zombie.
        tick(level, Config.RIFT_EYE_FOCUS_CAST_DURATION.get() + 20);
        assertEquals(1, eye.getStage());
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());

        player.m_21253_();
        // Stage 2 is reached at once on release, and the cooldown starts then, unlike the early
        // release in the other test.
        assertEquals(2, eye.getStage());
        assertTrue(SEHelper.isOnCooldown(player, focus.m_41720_()));
        // One tick past CLOSE_TICKS, so the closing eye must be removed from the level.
        tick(level, RiftEye.CLOSE_TICKS + 1);
        assertTrue(level.m_45976_(RiftEye.class, AROUND).isEmpty());
    }
}
