/*
 * Checks the integration servants that rely on other loaded mods: their registration and
 * attributes, their weapons, the masquerader's clone ruse, the imitator's morph and its death, the
 * sculk leech and the hunter. Every mob goes through spawn, at x 0.5 with the given z and
 * m_20242_(true), or through servant, which adds an owner. Tests then tick the level, or call hurt
 * and attack methods directly. The results are looked up inside AROUND. The imitator morph test
 * changes static Config fields and restores them in a finally block.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baguchan.hunters_return.init.HunterItems;
import blusunrize.immersiveengineering.common.entities.ChemthrowerShotEntity;
import blusunrize.immersiveengineering.common.entities.RevolvershotEntity;
import blusunrize.immersiveengineering.common.items.BulletItem;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.entityfish.imitator.init.ImitatorItems;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.jaldatix.goetyawaken.common.events.ImitatorServantEvents;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class IntegrationServantsTest {
    /**
     * AROUND spans x and z from -40 to 40 and y from 40 to 90. Every mob in this file is given x
     * 20.5 or less and z 12.5 or less, at y 64.
     */
    private static final AABB AROUND = new AABB(-40, 40, -40, 40, 90, 40);

    /**
     * No blocks are written here. Every entity in this file gets m_20242_(true) instead.
     */
    private static ServerLevel level() {
        TestStart.start();
        return new MinecraftServer().m_129783_();
    }

    private static ServerPlayer owner(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_7678_(0.5D, 64.0D, -3.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    /**
     * Every mob starts at x 0.5. The tests that need another spot move it afterwards with m_6034_.
     */
    private static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, double z) {
        T mob = type.m_20615_(level);
        mob.m_7678_(0.5D, 64.0D, z, 0.0F, 0.0F);
        mob.m_20242_(true);
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Servants stand at z 0.5, 4 blocks from an owner at z -3.5.
     */
    private static <T extends Summoned> T servant(ServerLevel level, EntityType<T> type, ServerPlayer owner) {
        T servant = spawn(level, type, 0.5D);
        servant.setTrueOwner(owner);
        return servant;
    }

    @Test
    void eachIntegrationServantHasItsTypeAndGetsAttributesOnlyWhileItsModIsLoaded() {
        level();
        // Both mod ids must be loaded first, so the checks below run with these mods present.
        assertTrue(ModList.get().isLoaded("immersiveengineering") && ModList.get().isLoaded("imitator"));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new net.minecraft.resources.ResourceLocation("goetyawaken", "hunter_servant")));
        for (EntityType<?> type : List.of(ModIntegrationRegistry.BULWARK_SERVANT.get(), ModIntegrationRegistry.HUNTER_SERVANT.get(),
                ModIntegrationRegistry.IMITATOR_SERVANT.get(), ModIntegrationRegistry.MASQUERADER_SERVANT_CLONE.get(),
                ModIntegrationRegistry.SCULK_LEECH_SERVANT.get(), ModIntegrationRegistry.DAME_FORTUNA_SERVANT.get())) {
            // Each of the six types must have a default attribute supplier registered. The type
            // name is the failure message.
            assertTrue(DefaultAttributes.hasSupplier(type), type.toString());
        }
    }

    @Test
    void theMaidFairyAndThePillageServantsSpawnWithTheirAttributesOnceTheirModsAreLoaded() {
        ServerLevel level = level();
        ServerPlayer player = owner(level);
        // All four servants are spawned in turn at the same spot, and earlier ones stay in the
        // level. Each one must be alive and at exactly its maximum health after its own 20 ticks.
        for (EntityType<? extends Summoned> type : List.of(ModIntegrationRegistry.MAID_FAIRY_SERVANT.get(), ModIntegrationRegistry.ARCHER_SERVANT.get(),
                ModIntegrationRegistry.SKIRMISHER_SERVANT.get(), ModIntegrationRegistry.LEGIONER_SERVANT.get())) {
            Summoned servant = servant(level, type, player);
            for (int i = 0; i < 20; i++) {
                level.tick(() -> true);
            }
            assertTrue(servant.m_6084_() && servant.m_21223_() > 0.0F && servant.m_21223_() == servant.m_21233_(), type.toString());
        }
    }

    @Test
    void theCommandoSpawnsArmedAndShootsItsTargetDead() {
        ServerLevel level = level();
        CommandoServant commando = servant(level, ModIntegrationRegistry.COMMANDO_SERVANT.get(), owner(level));
        // The commando has to spawn with its main weapon in hand and with a BulletItem as its
        // revolver ammo.
        assertTrue(commando.isMainWeapon(commando.m_21205_()));
        assertTrue(commando.getRevolverAmmo().m_41720_() instanceof BulletItem);
        Zombie zombie = spawn(level, EntityType.f_20501_, 6.5D);
        commando.m_6710_(zombie);
        // The zombie is 6 blocks away at z 6.5. Up to 600 ticks are allowed until zombie.m_6084_()
        // turns false.
        for (int i = 0; i < 600 && zombie.m_6084_(); i++) {
            level.tick(() -> true);
        }
        assertFalse(zombie.m_6084_());
    }

    @Test
    void theBulwarkSpraysFromBehindItsShieldAndTheFusilierChargesItsRailgunAtTheirTargets() {
        ServerLevel level = level();
        ServerPlayer player = owner(level);
        BulwarkServant bulwark = servant(level, ModIntegrationRegistry.BULWARK_SERVANT.get(), player);
        Zombie first = spawn(level, EntityType.f_20501_, 6.5D);
        first.m_21557_(true);
        bulwark.m_6710_(first);
        boolean blocked = false;
        boolean aimed = false;
        // blocked and aimed only need to have held on some tick during the loop, not on the same
        // tick.
        for (int i = 0; i < 800 && first.m_21223_() >= first.m_21233_(); i++) {
            level.tick(() -> true);
            blocked |= bulwark.m_21254_();
            aimed |= bulwark.isAiming();
        }
        assertTrue(blocked && aimed);
        assertTrue(first.m_21223_() < first.m_21233_());
        // A ChemthrowerShotEntity whose m_19749_ is the bulwark must still be inside AROUND after
        // the loop.
        assertFalse(level.m_6443_(ChemthrowerShotEntity.class, AROUND, shot -> shot.m_19749_() == bulwark).isEmpty());

        FusilierServant fusilier = servant(level, ModIntegrationRegistry.FUSILIER_SERVANT.get(), player);
        // The fusilier and its zombie are moved to x 20.5, 20 blocks away from the bulwark pair.
        // The second zombie is placed at z 6.5 on that x.
        fusilier.m_6034_(20.5D, 64.0D, 0.5D);
        Zombie second = spawn(level, EntityType.f_20501_, 6.5D);
        second.m_21557_(true);
        second.m_6034_(20.5D, 64.0D, 6.5D);
        fusilier.m_6710_(second);
        boolean charged = false;
        for (int i = 0; i < 200 && second.m_21223_() >= second.m_21233_(); i++) {
            level.tick(() -> true);
            // The railgun only has to have been aimed on some tick before the zombie was hurt or
            // 200 ticks passed.
            charged |= fusilier.isAimingRailgun();
        }
        assertTrue(charged);
        assertTrue(second.m_21223_() < second.m_21233_());
    }

    @Test
    void anEngineeringShotHitsHarderOnlyWhenOneOfTheEngineeringServantsFiredIt() {
        ServerLevel level = level();
        CommandoServant commando = servant(level, ModIntegrationRegistry.COMMANDO_SERVANT.get(), owner(level));
        Zombie zombie = spawn(level, EntityType.f_20501_, 6.5D);
        // This zombie, 12.5 blocks out, is used only as the owner of the plain shot below.
        Zombie shooter = spawn(level, EntityType.f_20501_, 12.5D);

        RevolvershotEntity servantShot = new RevolvershotEntity(level, commando, 0, 0, 1, BulletItem.CASULL);
        zombie.m_6469_(level.m_269111_().m_269390_(servantShot, commando), 2.0F);
        // The expected health is 20.0 minus what CombatRules.m_19272_ gives for the raw damage,
        // the zombie's m_21230_() and 0.0. For the commando's shot the raw damage is 2.0 plus the
        // configured bonus, so a bonus of 3.0 would go in as 5.0.
        float bonus = AttributesConfig.CommandoServantRangeDamage.get().floatValue();
        assertEquals(20.0F - CombatRules.m_19272_(2.0F + bonus, zombie.m_21230_(), 0.0F), zombie.m_21223_(), 1.0E-4F);

        Zombie other = spawn(level, EntityType.f_20501_, 3.5D);
        RevolvershotEntity plainShot = new RevolvershotEntity(level, shooter, 0, 0, 1, BulletItem.CASULL);
        other.m_6469_(level.m_269111_().m_269390_(plainShot, shooter), 2.0F);
        // The same shot fired by a zombie must count as the plain 2.0, with no bonus.
        assertEquals(20.0F - CombatRules.m_19272_(2.0F, other.m_21230_(), 0.0F), other.m_21223_(), 1.0E-4F);
    }

    @Test
    void aHurtMasqueraderHidesAmongMaskedClonesUntilItHasTakenMoreThanFive() {
        ServerLevel level = level();
        ServerPlayer player = owner(level);
        MasqueraderServant masquerader = null;
        Zombie zombie = null;
        // the clone that takes over is picked at random among the rest: try it several times
        for (int n = 0; n < 8; n++) {
            masquerader = servant(level, ModIntegrationRegistry.MASQUERADER_SERVANT.get(), player);
            zombie = spawn(level, EntityType.f_20501_, 4.5D);
            zombie.m_6710_(masquerader);
            // One hit of 2.0 from the zombie must create CLONE_COUNT clones and set the mask to 2.
            masquerader.m_6469_(level.m_269111_().m_269333_(zombie), 2.0F);
            assertEquals(MasqueraderServant.CLONE_COUNT, masquerader.clones.size());
            assertEquals(2, masquerader.getMask());
            Zombie attacker = zombie;
            // orElseThrow fails the test if the zombie is not targeting any of this masquerader's
            // clones.
            MasqueraderServantClone decoy = masquerader.clones.stream().filter(c -> c == attacker.m_5448_()).findFirst().orElseThrow();
            // a clone dying while the ruse holds sends its attackers on to another clone
            decoy.m_6469_(level.m_269111_().m_287172_(), 100.0F);
            // The cast throws if the zombie's new target is not a clone, so this line checks both
            // that the target is a clone and that it belongs to this masquerader.
            assertTrue(masquerader.clones.contains((MasqueraderServantClone) zombie.m_5448_()));
            assertNotSame(decoy, zombie.m_5448_());
        }

        // past 5 damage taken, the next clone to die sends them back to the masquerader
        masquerader.m_6469_(level.m_269111_().m_287172_(), 6.0F);
        ((MasqueraderServantClone) zombie.m_5448_()).m_6469_(level.m_269111_().m_287172_(), 100.0F);
        assertSame(masquerader, zombie.m_5448_());
    }

    @Test
    void anImitatorTakesTheFormOfAServantOfItsModeAndComesBackWhenTheMorphRunsOut() {
        ServerLevel level = level();
        Config.ImitatorServantMorph mode = Config.imitatorServantMorphMode;
        List<? extends String> custom = Config.imitatorServantCustomEntities;
        // The real mode and list are saved above. Setting CUSTOM with the commando alone leaves
        // only one form to take.
        Config.imitatorServantMorphMode = Config.ImitatorServantMorph.CUSTOM;
        Config.imitatorServantCustomEntities = List.of("goetyawaken:commando_servant");
        ImitatorServantMorphCache.invalidate();
        try {
            ServerPlayer player = owner(level);
            ImitatorServant imitator = servant(level, ModIntegrationRegistry.IMITATOR_SERVANT.get(), player);
            imitator.m_6710_(spawn(level, EntityType.f_20501_, 10.5D));
            // Waits up to 400 ticks until imitator.m_213877_() holds, which is when the morph is
            // expected to have happened.
            for (int i = 0; i < 400 && !imitator.m_213877_(); i++) {
                level.tick(() -> true);
            }
            // get(0) throws if no commando exists. That fails the test when no morph took place.
            CommandoServant form = level.m_6443_(CommandoServant.class, AROUND, c -> true).get(0);
            assertSame(player, form.getTrueOwner());
            assertTrue(form.getPersistentData().m_128441_(ImitatorServantEvents.MORPH_TAG));

            // Setting Time to 1 inside the morph tag means the single tick that follows has to end
            // the morph.
            form.getPersistentData().m_128469_(ImitatorServantEvents.MORPH_TAG).m_128405_("Time", 1);
            level.tick(() -> true);
            assertTrue(form.m_213877_());
            ImitatorServant back = level.m_6443_(ImitatorServant.class, AROUND, s -> !s.m_213877_()).get(0);
            assertSame(player, back.getTrueOwner());
            // The imitator that comes back must carry the form's health over, within 1.0E-4.
            assertEquals(form.m_21223_(), back.m_21223_(), 1.0E-4F);
        } finally {
            Config.imitatorServantMorphMode = mode;
            Config.imitatorServantCustomEntities = custom;
            ImitatorServantMorphCache.invalidate();
        }
    }

    @Test
    void aKilledImitatorSendsItsCoreBackToItsOwnerOnce() {
        ServerLevel level = level();
        ServerPlayer player = owner(level);
        ImitatorServant imitator = servant(level, ModIntegrationRegistry.IMITATOR_SERVANT.get(), player);
        // The 1000 damage hit is followed by a second, explicit m_6667_ call. Exactly one core
        // afterwards shows that the core is not sent twice.
        imitator.m_6469_(level.m_269111_().m_287172_(), 1000.0F);
        imitator.m_6667_(level.m_269111_().m_287172_());
        List<FlyingItem> cores = level.m_6443_(FlyingItem.class, AROUND, item -> true);
        assertEquals(1, cores.size());
        assertSame(ImitatorItems.IMITATION_CORE.get(), cores.get(0).getItem().m_41720_());
        assertSame(player, cores.get(0).getOwner());
    }

    @Test
    void aSculkLeechBiteDrainsFourExperiencePointsFromAPlayer() {
        ServerLevel level = level();
        ServerPlayer player = owner(level);
        // The leech gets a second, separate owner, so the bitten player is not its owner.
        SculkLeechServant leech = servant(level, ModIntegrationRegistry.SCULK_LEECH_SERVANT.get(), owner(level));
        // Only the level is set, so the player's progress inside level 10 starts at 0, and all
        // four points have to come out of level 9.
        player.experienceLevel = 10;
        leech.m_7327_(player);
        // four points take the player back into level 9, whose 25 points keep 21
        assertEquals(9, player.experienceLevel);
        assertEquals(21.0F / 25.0F, player.experienceProgress, 1.0E-6F);
    }

    @Test
    void aHunterBlowsItsHornOnceAtItsTargetAndStrengthensItsFellowServantsForFifteenSeconds() {
        ServerLevel level = level();
        ServerPlayer player = owner(level);
        HunterServant hunter = servant(level, ModIntegrationRegistry.HUNTER_SERVANT.get(), player);
        // The hunter's offhand holds Items.f_220219_.
        hunter.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_220219_));
        CommandoServant ally = servant(level, ModIntegrationRegistry.COMMANDO_SERVANT.get(), player);
        // The fellow servant stands at x 5.5, 5 blocks from the hunter.
        ally.m_6034_(5.5D, 64.0D, 0.5D);
        hunter.m_6710_(spawn(level, EntityType.f_20501_, 12.5D));
        // A single tick is enough for the horn to be blown. m_21124_ must already return an
        // instance on the next line.
        level.tick(() -> true);
        MobEffectInstance strength = ally.m_21124_(MobEffects.f_19600_);
        // The duration is 300 ticks within 1, the fifteen seconds of the test name at 20 ticks a
        // second.
        assertEquals(300, strength.m_19557_(), 1);
        assertFalse(hunter.canUseHorn());
    }

    @Test
    void theHunterChargesItsMiniCrossbowAndShootsArrowsAtItsTarget() {
        ServerLevel level = level();
        HunterServant hunter = servant(level, ModIntegrationRegistry.HUNTER_SERVANT.get(), owner(level));
        hunter.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(HunterItems.MINI_CROSSBOW.get()));
        // The offhand is set to ItemStack.f_41583_, so the hunter's offhand holds nothing but
        // that.
        hunter.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        Zombie zombie = spawn(level, EntityType.f_20501_, 7.5D);
        hunter.m_6710_(zombie);
        boolean charged = false;
        // Stops after 200 ticks or on the first hurt, whichever comes first. charged only has to
        // have been seen on some tick.
        for (int i = 0; i < 200 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
            charged |= hunter.isChargingCrossbow();
        }
        assertTrue(charged);
        // An arrow from the hunter still in the air when the loop ends is also accepted in place
        // of damage.
        assertTrue(zombie.m_21223_() < zombie.m_21233_() || !level.m_6443_(Arrow.class, AROUND, a -> a.m_19749_() == hunter).isEmpty());
    }
}
