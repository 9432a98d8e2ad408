/*
 * Two tests run a bare server level tick by tick. One spawns a fire-subtype WitchPotionField, lets
 * it raise FirePillar entities, places a zombie at the first pillar's x and z, and measures the
 * health lost on the first tick that hurts it. The other fits this mod's ghost havoc focus into
 * the parent's nameless staff and gives a player 1000 souls. It then uses the staff and polls the
 * level for the BlastingWraith that appears, checking its variant. Each test calls
 * TestStart.start() first and builds its level from a new MinecraftServer.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.util.FirePillar;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.neutral.BlastingWraith;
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

/** The parent's fire pillar as the witch's fire field raises it, and the parent's nameless staff as a wand. */
class ParentFireAndStaffTest {
    @Test
    void aFireFieldsPillarBurnsForItsBaseDamagePlusTheFieldsExtra() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        WitchPotionField field = ModEntityType.WITCH_POTION_FIELD.get().m_20615_(level);
        field.m_6034_(0.5D, 64.0D, 0.5D);
        // gone before its own square burns, so only the pillars it raised hurt
        field.setDuration(2);
        field.configure(WitchPotionField.FIRE, 2.5F, false, 0, 0xFFFFFF, 1.0F);
        level.m_7967_(field);
        // One tick is enough for the field to raise its pillars. The get(0) below throws if none
        // lies in the 16-block box around the field at (0.5, 64, 0.5).
        level.tick(() -> true);
        FirePillar pillar = level.m_6443_(FirePillar.class, new AABB(-8, 56, -8, 8, 72, 8), p -> true).get(0);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        zombie.m_6034_(pillar.m_20185_(), 64.0D, pillar.m_20189_());
        level.m_7967_(zombie);
        float health = zombie.m_21223_();
        // The loop ticks at most 20 times and stops at the first tick on which the zombie's
        // m_21223_ falls below its starting value. The assertion therefore sees only that tick's
        // damage, and it sees 0 if nothing hit within 20 ticks.
        for (int i = 0; i < 20 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
        }
        // the field's extra is 3 * 1 + 0.5 - 3 = 0.5 on the pillar's 3; the zombie's 2 armour takes 0.4 / 25 of it
        assertEquals(3.5F * (1.0F - 0.4F / 25.0F), health - zombie.m_21223_(), 1.0E-4F);
    }

    @Test
    void theNamelessStaffHoldsAFocusAndCastsItsNamelessWraith() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        level.m_7967_(player);
        // The fully qualified name picks the parent's ModItems for the staff, while the imported
        // ModItems supplies this mod's focus.
        ItemStack staff = new ItemStack(com.Polarice3.Goety.common.items.ModItems.NAMELESS_STAFF.get());
        IWand.setFocus(staff, new ItemStack(ModItems.GHOST_HAVOC_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, staff);
        SEHelper.setSoulsAmount(player, 1000);

        // The item's m_7203_ is called directly, and its result's m_19089_().m_19077_() must be
        // true. The wraith is looked for afterwards, tick by tick.
        assertTrue(staff.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        List<BlastingWraith> wraiths = List.of();
        // The loop polls for up to 100 ticks, rereading the box from -30 to 30 in x, 40 to 90 in y
        // and -30 to 40 in z each time. It stops once a wraith is found; an empty list after that
        // makes get(0) throw.
        for (int i = 0; i < 100 && wraiths.isEmpty(); i++) {
            level.tick(() -> true);
            wraiths = level.m_6443_(BlastingWraith.class, new AABB(-30, 40, -30, 30, 90, 40), w -> true);
        }
        assertEquals(BlastingWraith.Variant.NAMELESS, wraiths.get(0).getVariant());
    }
}
