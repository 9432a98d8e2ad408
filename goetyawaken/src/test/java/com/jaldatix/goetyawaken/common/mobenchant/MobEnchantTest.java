/*
 * Exercises single mob enchants and the capability that stores them, either by posting Forge
 * events directly or by ticking. level() starts the test environment and makes a fresh level, and
 * zombie() adds a zombie to it. tick() posts LivingTickEvent by itself, so enchant timers move by
 * exactly the given count. The soul drain test ticks the whole level instead, because that drain
 * follows game time.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.mixin.MobMixin;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.Test;

class MobEnchantTest {
    /** A mob that hands out its own capability, as the Huge enchant needs of an attacker. */
    static class EnchantableZombie extends Zombie implements IMobEnchantable {
        EnchantableZombie(Level level) {
            super(EntityType.f_20501_, level);
        }
    }

    private static ServerLevel level() {
        TestStart.start();
        return new MinecraftServer().m_129783_();
    }

    private static Zombie zombie(ServerLevel level) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Posts only the living tick event, so the enchant handlers run once per loop without the
     * level or the zombie being ticked as a whole.
     */
    private static void tick(Zombie zombie, int times) {
        for (int i = 0; i < times; i++) {
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(zombie));
        }
    }

    @Test
    void fireAspectLevelTwoSetsTheTargetOnFireForEightSeconds() {
        ServerLevel level = level();
        Zombie attacker = zombie(level);
        Zombie target = zombie(level);
        // Level 2 FIRE_ASPECT on the attacker; the hit below is made with the attacker as the
        // damage source so the handler sees the enchant.
        MobEnchantEventHandler.applyEnchantment(attacker, MobEnchantType.FIRE_ASPECT, 2);

        target.m_6469_(level.m_269111_().m_269333_(attacker), 3.0F);

        // Eight seconds at 20 ticks a second is 160.
        assertEquals(8 * 20, target.m_20094_());
    }

    @Test
    void deflectTurnsAProjectileBackAndSyncsItsMotionToTheClient() {
        ServerLevel level = level();
        Zombie target = zombie(level);
        Zombie shooter = zombie(level);
        MobEnchantEventHandler.applyEnchantment(target, MobEnchantType.DEFLECT, 5);
        Arrow arrow = new Arrow(EntityType.f_20548_, level);
        // The shooter owns the arrow at first; after the deflection the owner must be the target.
        arrow.m_5602_(shooter);
        arrow.m_20256_(new Vec3(0.5D, 0.0D, 0.25D));
        level.m_7967_(arrow);
        // the client's copy of the arrow, under the same id, still flying the old way
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        Arrow clientArrow = new Arrow(EntityType.f_20548_, clientLevel);
        clientArrow.setId(arrow.m_19879_());
        clientArrow.m_20256_(new Vec3(0.5D, 0.0D, 0.25D));
        clientLevel.m_7967_(clientArrow);
        Minecraft.m_91087_().setLevel(clientLevel);
        try {
            // A true result means the impact was stopped.
            assertTrue(ForgeEventFactory.onProjectileImpact(arrow, new EntityHitResult(target)));
        } finally {
            Minecraft.m_91087_().setLevel(null);
        }

        // level 5 sends it back at full speed, now owned by the deflecting mob
        assertEquals(-0.5D, arrow.m_20184_().f_82479_, 1.0E-9D);
        assertEquals(-0.25D, arrow.m_20184_().f_82481_, 1.0E-9D);
        assertSame(target, arrow.m_19749_());
        // The client copy ends with the same motion as the server arrow, which shows the new
        // motion was sent.
        assertEquals(arrow.m_20184_().f_82479_, clientArrow.m_20184_().f_82479_, 1.0E-9D);
        assertEquals(arrow.m_20184_().f_82481_, clientArrow.m_20184_().f_82481_, 1.0E-9D);
    }

    @Test
    void deflectSendsBackAtHalfSpeedPlusATenthPerLevel() {
        ServerLevel level = level();
        Zombie target = zombie(level);
        MobEnchantEventHandler.applyEnchantment(target, MobEnchantType.DEFLECT, 1);
        Arrow arrow = new Arrow(EntityType.f_20548_, level);
        arrow.m_20256_(new Vec3(1.0D, 0.0D, 0.0D));
        level.m_7967_(arrow);

        assertTrue(ForgeEventFactory.onProjectileImpact(arrow, new EntityHitResult(target)));
        // At level 1, 0.5 + 0.1 = 0.6 of the speed of 1.0, reversed, gives -0.6.
        assertEquals(-0.6D, arrow.m_20184_().f_82479_, 1.0E-6D);
        // an arrow its own deflecting mob shot is let through
        Arrow own = new Arrow(EntityType.f_20548_, level);
        own.m_5602_(target);
        // false means the impact goes ahead, because the deflecting mob owns this arrow.
        assertEquals(false, ForgeEventFactory.onProjectileImpact(own, new EntityHitResult(target)));
    }

    @Test
    void regenerationHealsOneHealthOnItsInterval() {
        ServerLevel level = level();
        Zombie zombie = zombie(level);
        // Health is set below the maximum so the healing can be seen.
        zombie.m_21153_(10.0F);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.REGENERATION, 1);

        // At level 1 the interval is 60 ticks, so nothing heals after 59 ticks and the 60th tick
        // heals 1.
        tick(zombie, 59);
        assertEquals(10.0F, zombie.m_21223_());
        tick(zombie, 1);
        assertEquals(11.0F, zombie.m_21223_());

        // level 3 waits 60 / 3 = 20 ticks
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.REGENERATION, 3);
        tick(zombie, 20);
        assertEquals(12.0F, zombie.m_21223_());
    }

    @Test
    void levelsAreKeptWithinTheTypesMaximumAndZeroRemovesTheEnchant() {
        ServerLevel level = level();
        Zombie zombie = zombie(level);
        // EXPOSED is capped at 1 and DEFLECT at 5, so the requested 4 and 9 are stored as 1 and 5.
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.EXPOSED, 4);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.DEFLECT, 9);
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(zombie);
        assertEquals(1, cap.getMobEnchantLevel(MobEnchantType.EXPOSED));
        assertEquals(5, cap.getMobEnchantLevel(MobEnchantType.DEFLECT));

        // Applying level 0 removes DEFLECT entirely, leaving EXPOSED as the only entry in the map.
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.DEFLECT, 0);
        assertEquals(0, cap.getMobEnchantLevel(MobEnchantType.DEFLECT));
        assertEquals(1, cap.getMobEnchants().size());
        // An unknown name gives null, and the constant's own upper-case name resolves.
        assertNull(MobEnchantType.byName("no_such_enchant"));
        assertSame(MobEnchantType.FIRE_ASPECT, MobEnchantType.byName("FIRE_ASPECT"));
    }

    @Test
    void aTemporaryEnchantEndsWhenItsTicksRunOutUnlessRenewed() {
        ServerLevel level = level();
        Zombie zombie = zombie(level);
        UUID enchanter = UUID.randomUUID();
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.HUGE, 2);
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(zombie);
        // 20 ticks from now, with the enchanter's UUID recorded beside the enchant.
        cap.setTemporaryTicks(MobEnchantType.HUGE, 20, enchanter);

        // After 19 ticks one tick is left and the level and enchanter are unchanged, and the 20th
        // tick removes both.
        tick(zombie, 19);
        assertEquals(2, cap.getMobEnchantLevel(MobEnchantType.HUGE));
        assertEquals(1, cap.getTemporaryTicks(MobEnchantType.HUGE));
        assertEquals(enchanter, cap.getTemporaryEnchanter(MobEnchantType.HUGE));
        tick(zombie, 1);
        assertEquals(0, cap.getMobEnchantLevel(MobEnchantType.HUGE));
        assertNull(cap.getTemporaryEnchanter(MobEnchantType.HUGE));
    }

    @Test
    void enchantsAreSavedAndLoadedWithTheEntity() {
        ServerLevel level = level();
        Zombie zombie = zombie(level);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.POISON, 2);
        MobEnchantEventHandler.getCapability(zombie).setTemporaryTicks(MobEnchantType.POISON, 40, null);
        // Saves the zombie, including its enchants, into a new tag.
        CompoundTag tag = zombie.m_20240_(new CompoundTag());

        Zombie loaded = new Zombie(EntityType.f_20501_, level);
        // A fresh zombie that was never added to the level gets back both the enchant level and
        // the remaining temporary ticks from the tag.
        loaded.load(tag);
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(loaded);
        assertNotNull(cap);
        assertEquals(2, cap.getMobEnchantLevel(MobEnchantType.POISON));
        assertEquals(40, cap.getTemporaryTicks(MobEnchantType.POISON));
    }

    @Test
    void hugeRaisesTheDamageOfAnEnchantableAttackerByFifteenPercentALevel() {
        ServerLevel level = level();
        EnchantableZombie attacker = new EnchantableZombie(level);
        level.m_7967_(attacker);
        Zombie plain = zombie(level);
        Zombie target = zombie(level);
        MobEnchantEventHandler.applyEnchantment(attacker, MobEnchantType.HUGE, 2);
        MobEnchantEventHandler.applyEnchantment(plain, MobEnchantType.HUGE, 2);

        // 10 damage raised by 15% for each of 2 levels gives 10 × 1.3 = 13.
        LivingHurtEvent hit = new LivingHurtEvent(target, level.m_269111_().m_269333_(attacker), 10.0F);
        MinecraftForge.EVENT_BUS.post(hit);
        assertEquals(13.0F, hit.getAmount(), 1.0E-4F);

        // the mod's mixin makes every Mob one; this host applies no mixins, so a plain zombie
        // does not hand out its capability and gets no bonus
        assertTrue(IMobEnchantable.class.isAssignableFrom(MobMixin.class));
        LivingHurtEvent plainHit = new LivingHurtEvent(target, level.m_269111_().m_269333_(plain), 10.0F);
        MinecraftForge.EVENT_BUS.post(plainHit);
        assertEquals(10.0F, plainHit.getAmount(), 1.0E-4F);
    }

    @Test
    void arcaneFrailAddsTwentyPercentOfMagicDamageALevel() {
        ServerLevel level = level();
        Zombie zombie = zombie(level);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.ARCANE_FRAIL, 3);

        // Magic damage of 5 raised by 20% for each of 3 levels gives 5 × 1.6 = 8, which is
        // measured as the health lost.
        zombie.m_6469_(level.m_269111_().m_269425_(), 5.0F);
        assertEquals(8.0F, zombie.m_21233_() - zombie.m_21223_(), 1.0E-4F);
    }

    @Test
    void cursesKeepTheirEffectsOnAndRenewThemOnlyWhenNearlyRunOut() {
        ServerLevel level = level();
        Zombie zombie = zombie(level);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.FLAMMABLE, 2);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.EXPOSED, 1);
        // One tick puts the curse effects on.
        tick(zombie, 1);
        MobEffectInstance flammable = zombie.m_21124_(GoetyEffects.FLAMMABLE.get());
        // Level 2 FLAMMABLE gives a 160-tick effect at amplifier 1.
        assertEquals(160, flammable.m_19557_());
        assertEquals(1, flammable.m_19564_());
        // EXPOSED at level 1 gives a 260-tick effect and ARROWMANTIC at amplifier 0.
        assertEquals(260, zombie.m_21124_(MobEffects.f_19619_).m_19557_());
        assertEquals(0, zombie.m_21124_(GoetyEffects.ARROWMANTIC.get()).m_19564_());

        // 40 or more ticks left: left alone; fewer: a fresh 160-tick instance
        zombie.m_6234_(GoetyEffects.FLAMMABLE.get());
        zombie.m_7292_(new MobEffectInstance(GoetyEffects.FLAMMABLE.get(), 40, 1));
        tick(zombie, 1);
        // With exactly 40 ticks left the effect is not replaced, so 40 counts as enough.
        assertEquals(40, zombie.m_21124_(GoetyEffects.FLAMMABLE.get()).m_19557_());
        zombie.m_6234_(GoetyEffects.FLAMMABLE.get());
        zombie.m_7292_(new MobEffectInstance(GoetyEffects.FLAMMABLE.get(), 39, 1));
        tick(zombie, 1);
        // With 39 left a fresh 160-tick instance replaces it.
        assertEquals(160, zombie.m_21124_(GoetyEffects.FLAMMABLE.get()).m_19557_());
    }

    @Test
    void soulDrainTakesTenSoulsALevelAndFiveExperiencePointsOnceASecond() {
        ServerLevel level = level();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "cursed"));
        level.m_7967_(player);
        // The player starts at level 3 with an empty bar, so the drain has to cross into level 2.
        player.experienceLevel = 3;
        SEHelper.setSoulsAmount(player, 100);
        // Level 3 takes 3 × 10 = 30 souls per pass.
        MobEnchantEventHandler.applyEnchantment(player, MobEnchantType.SOUL_DRAIN, 3);

        // The whole level is ticked here rather than tick() being called, because the drain runs
        // on game time.
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // one pass in 20 ticks of game time
        assertEquals(70, SEHelper.getSoulAmountInt(player));
        // five points empty level 3's bar into level 2, whose 11 points keep 6
        assertEquals(2, player.experienceLevel);
        // 6 of 11 points is about 0.545 of level 2's bar.
        assertEquals(6.0F / 11.0F, player.experienceProgress, 1.0E-6F);
    }
}
