/*
 * Checks a BoneLordServant linked to a SkullLordServant. The body takes the lord's owner as its
 * own. It ignores damage carried by the lord's HauntedSkullProjectile but still takes the lord's
 * direct damage. It enchants its spawn gear according to the head and chest items its owner wears.
 * enchantmentLevels builds a fresh owner and body on the shared level for each call and seeds the
 * body's random with 42 before m_6518_, so that runs with different armour compare like for like.
 * It then sums enchantment levels over every equipment slot.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import org.junit.jupiter.api.Test;

class BoneLordServantTest {
    @Test
    void itServesItsSkullLordsOwnerAndShrugsOffTheLordsHauntedSkullsButNotItsOtherBlows() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "warden"));
        level.m_7967_(owner);
        SkullLordServant lord = ModEntityType.SKULL_LORD_SERVANT.get().m_20615_(level);
        lord.setTrueOwner(owner);
        lord.m_6034_(0.5D, 66.0D, 0.5D);
        level.m_7967_(lord);
        BoneLordServant body = ModEntityType.BONE_LORD_SERVANT.get().m_20615_(level);
        body.m_6034_(0.5D, 64.0D, 2.5D);
        level.m_7967_(body);

        // setSkullLord is the body's only link to an owner: it never gets setTrueOwner, so the
        // assertSame on getTrueOwner shows that ownership passes through the lord.
        body.setSkullLord(lord);
        assertSame(lord, body.getSkullLord());
        assertSame(owner, body.getTrueOwner());

        // The lord is passed as the projectile's first argument, and the damage source below is
        // built from both the skull and the lord.
        HauntedSkullProjectile skull = new HauntedSkullProjectile(lord, 0.0D, 0.0D, 1.0D, level);
        float health = body.m_21223_();
        // A hit built from the skull and the lord returns false and leaves health unchanged, while
        // a hit built from the lord alone returns true and lowers it. The exemption therefore
        // depends on the skull being the source, not on the lord.
        assertFalse(body.m_6469_(body.m_269291_().m_269390_(skull, lord), 6.0F));
        assertEquals(health, body.m_21223_());
        assertTrue(body.m_6469_(body.m_269291_().m_269333_(lord), 6.0F));
        assertTrue(body.m_21223_() < health);
    }

    /** The enchantment levels on the gear of a bone lord spawned (its random seeded) for an owner wearing the two pieces. */
    private static int enchantmentLevels(ServerLevel level, Item head, Item chest) {
        // Each call adds one more player and one more body to the same level, so the three calls
        // in the test accumulate entities.
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "warden"));
        // A null item leaves the slot at ItemStack.f_41583_, which is how the no-set case is
        // built.
        owner.m_8061_(EquipmentSlot.HEAD, head == null ? ItemStack.f_41583_ : new ItemStack(head));
        owner.m_8061_(EquipmentSlot.CHEST, chest == null ? ItemStack.f_41583_ : new ItemStack(chest));
        level.m_7967_(owner);
        BoneLordServant body = ModEntityType.BONE_LORD_SERVANT.get().m_20615_(level);
        body.setTrueOwner(owner);
        body.m_6034_(0.5D, 64.0D, 0.5D);
        // The seed is set before m_6518_ because that call consumes the random. Without a fixed
        // seed, the sums for the two sets would vary between runs.
        body.m_217043_().m_188584_(42L);
        body.m_6518_(level, level.m_6436_(body.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        int levels = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // each piece it spawned with (blade and four armour pieces) gets one enchantment from the set
            if (slot != EquipmentSlot.OFFHAND) {
                // The expected count depends only on head being null, so a call with a head item
                // but no chest would still expect one enchantment per slot. The slot name is the
                // failure message.
                assertEquals(head == null ? 0 : 1, EnchantmentHelper.m_44831_(body.m_6844_(slot)).size(), slot.toString());
            }
            // The offhand is skipped by the count check but still added to the level total.
            levels += EnchantmentHelper.m_44831_(body.m_6844_(slot)).values().stream().mapToInt(Integer::intValue).sum();
        }
        return levels;
    }

    @Test
    void itsGearIsEnchantedHarderForAnOwnerInTheNamelessSetThanInTheNecroSetAndNotWithoutASet() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // peaceful, so only the owner's set enchants the gear
        level.setDifficulty(Difficulty.PEACEFUL);
        // The three calls run nameless, necro, then none, on the same peaceful level.
        int nameless = enchantmentLevels(level, ModItems.NAMELESS_CROWN.get(), ModItems.NAMELESS_ROBE.get());
        int necro = enchantmentLevels(level, ModItems.NECRO_CROWN.get(), ModItems.NECRO_ROBE.get());
        assertEquals(0, enchantmentLevels(level, null, null));
        // On failure the message shows both sums, for example "5 <= 7".
        assertTrue(nameless > necro, nameless + " <= " + necro);
    }
}
