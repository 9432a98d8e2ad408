/*
 * Tests the transfiguration focus on a wand by building one caster, spawning zombies at fixed
 * spots, then using the wand and ticking the level for the configured cast duration before
 * checking positions, souls and marked targets. caster() must run first in each test, because it
 * fills the level, player and wand fields that zombie() and cast() read. The first test checks a
 * swap between caster and the zombie straight ahead, together with its soul cost. The second
 * checks that two marked zombies swap with each other instead, and the third posts left-click
 * events to mark and unmark zombies.
 */
package com.jaldatix.goetyawaken.common.magic.spells.void_spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.items.magic.TransfigurationFocus;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class TransfigurationSpellTest {
    private ServerLevel level;
    private ServerPlayer player;
    private ItemStack wand;

    /**
     * Makes a fresh level and caster on every call, so no test sees another's entities. The caster
     * gets 100 souls so that the soul cost can be checked by subtraction, and the wand goes in the
     * main hand so that cast() and the click handlers find the focus there.
     */
    private void caster() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        // These coordinates are the ones the swap test expects the zombie to land on, and the
        // zombies the tests aim at are spawned along +z from here at the same x.
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        // The focus is set on the same stack kept in the wand field; later tests read it back with
        // IWand.getFocus to mark targets on it.
        IWand.setFocus(wand, new ItemStack(ModItems.TRANSFIGURATION_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
    }

    /**
     * Places a zombie at the caster's height of 64 at the given x and z in the level made by
     * caster(), so caster() must have run before this.
     */
    private Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, z);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    private void cast() {
        // Uses the wand's item on the held stack, then runs one level tick per tick of the
        // configured cast duration, so the spell has finished before the assertions run.
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < Config.TRANSFIGURATION_FOCUS_CAST_DURATION.get(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void theCasterSwapsPlacesWithTheMobItLooksAt() {
        caster();
        // The zombie stands six blocks straight ahead along z, at the caster's x.
        Zombie zombie = zombie(0.5D, 6.5D);
        cast();
        assertEquals(new Vec3(0.5D, 64.0D, 6.5D), player.m_20182_());
        assertEquals(new Vec3(0.5D, 64.0D, 0.5D), zombie.m_20182_());
        // The souls left are the starting 100 minus the configured cost, so the cost is charged
        // exactly once for the cast.
        assertEquals(100 - Config.TRANSFIGURATION_FOCUS_SOUL_COST.get(), SEHelper.getSoulAmountInt(player));
    }

    @Test
    void twoMarkedMobsSwapWithEachOtherAndTheCasterStays() {
        caster();
        // looked stands in the line of sight as in the first test, so the result below shows that
        // marked targets win over the looked-at mob.
        Zombie looked = zombie(0.5D, 6.5D);
        Zombie aside = zombie(8.5D, 0.5D);
        ItemStack focus = IWand.getFocus(wand);
        // Both zombies are marked on the focus stack itself before casting.
        TransfigurationFocus.toggleTarget(focus, player, looked);
        TransfigurationFocus.toggleTarget(focus, player, aside);
        cast();
        assertEquals(new Vec3(0.5D, 64.0D, 0.5D), player.m_20182_());
        assertEquals(new Vec3(8.5D, 64.0D, 0.5D), looked.m_20182_());
        assertEquals(new Vec3(0.5D, 64.0D, 6.5D), aside.m_20182_());
    }

    @Test
    void aLeftClickMarksOrUnmarksTheMobAimedAtWithinTheSelectionRange() {
        caster();
        ItemStack focus = IWand.getFocus(wand);
        // At 20 blocks this zombie lies past the selection range of 16, so the first click must
        // mark nothing.
        zombie(0.5D, 20.5D);
        // The channel is given the clicking player for the ranged request described below, and is
        // set back to null once the two ranged clicks are done.
        ModNetwork.channel.setClientPlayer(player);
        // beyond reach the client asks the server, which looks as far as the selection range (16)
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        assertEquals(List.of(), TransfigurationFocus.getTargetUUIDs(focus));
        // At 10 blocks this one is inside the range and nearer than the 20-block zombie on the
        // same line, and only it gets marked.
        Zombie far = zombie(0.5D, 10.5D);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        ModNetwork.channel.setClientPlayer(null);
        assertEquals(List.of(far.m_20148_()), TransfigurationFocus.getTargetUUIDs(focus));

        // in reach the click marks instead of hitting, and a second click unmarks
        Zombie near = zombie(0.5D, 2.5D);
        // At 2 blocks near is within reach, so the click arrives as an attack, which the focus
        // cancels so that no hit lands.
        AttackEntityEvent attack = new AttackEntityEvent(player, near);
        MinecraftForge.EVENT_BUS.post(attack);
        assertTrue(attack.isCanceled());
        // near's UUID follows far's, so the marked list keeps the order in which mobs were marked.
        assertEquals(List.of(far.m_20148_(), near.m_20148_()), TransfigurationFocus.getTargetUUIDs(focus));
        // A second attack on the same mob removes it from the list and leaves far as the only
        // target.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, near));
        assertEquals(List.of(far.m_20148_()), TransfigurationFocus.getTargetUUIDs(focus));
    }
}
