/*
 * Covers three ways an apostle servant is made or acts. A ritual read from its recipe JSON spawns
 * a summoning entity that produces an owned apostle after exactly 450 of its own ticks. An apostle
 * with a zombie target calls a zombie piglin servant at once, and after the cooldown and at half
 * health it calls a brute too. A mob marked for upgrade becomes an apostle of a chosen title only
 * when the marking player asks with a title from 0 to 11 and enough kills.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinServant;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.SummonApostleServant;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.CApostleUpgradeSelectPacket;
import com.jaldatix.goetyawaken.common.ritual.SummonApostleServantRitual;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeData;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ApostleServantTest {
    /**
     * All three tests search around this block: the ritual runs on it and the other tests spawn
     * near it.
     */
    private static final BlockPos ALTAR = new BlockPos(0, 64, 0);

    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "summoner"));
        player.m_6034_(3.0D, 65.0D, 0.0D);
        level.m_7967_(player);
        return player;
    }

    /**
     * Reads the ritual recipe JSON from the test classpath as UTF-8 and closes the stream once it
     * is parsed.
     */
    private static JsonObject recipeJson() throws IOException {
        try (InputStream in = ApostleServantTest.class.getClassLoader().getResourceAsStream("data/goetyawaken/recipes/ritual/summon_apostle_servant.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The search box is the ALTAR block's box grown by 16 through m_82400_, which covers the
     * apostle, its piglins and the upgraded zombie.
     */
    private static List<ApostleServant> apostles(ServerLevel level) {
        return level.m_45976_(ApostleServant.class, new AABB(ALTAR).m_82400_(16.0D));
    }

    @Test
    void theRitualRaisesAnApostleServantForThePlayerAfter450Ticks() throws IOException {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level);
        RitualRecipe recipe = RitualRecipe.SERIALIZER.m_6729_(GoetyAwaken.location("ritual/summon_apostle_servant"), recipeJson());
        ItemStack staff = new ItemStack(com.Polarice3.Goety.common.items.ModItems.NETHER_STAFF.get());
        Ritual ritual = recipe.getRitual();
        assertTrue(ritual instanceof SummonApostleServantRitual);
        // isValid gets a null third argument and an empty list; the recipe's ritual must be the
        // mod's SummonApostleServantRitual and accept the player holding a nether staff.
        assertTrue(ritual.isValid(level, ALTAR, null, player, staff, List.of()));

        ritual.finish(level, ALTAR, null, player, staff);
        // finish places the summoning entity; the first one within 2 blocks of the altar is taken,
        // and it must carry the player as its owner.
        SummonApostleServant summon = level.m_45976_(SummonApostleServant.class, new AABB(ALTAR).m_82400_(2.0D)).get(0);
        assertSame(player, summon.getTrueOwner());
        // damage never ends the ritual
        assertFalse(summon.m_6469_(level.m_269111_().m_269264_(), 1000.0F));

        // Ticking only the summoning entity 449 times leaves no apostle. The 450th tick must spawn
        // exactly one, owned by the player and holding an item of type f_42411_, and must remove
        // the summoning entity.
        for (int i = 0; i < 449; i++) {
            level.tickNonPassenger(summon);
        }
        assertTrue(apostles(level).isEmpty());
        level.tickNonPassenger(summon);
        List<ApostleServant> apostles = apostles(level);
        assertEquals(1, apostles.size());
        assertSame(player, apostles.get(0).getTrueOwner());
        assertTrue(apostles.get(0).m_21205_().m_150930_(Items.f_42411_));
        assertTrue(summon.m_213877_());
    }

    @Test
    void anApostleCallsPiglinsAtItsTargetAndBrutesInItsSecondPhase() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                // A 25 by 25 floor at y 63 lies under the apostle at the origin and the zombie
                // eight blocks east.
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50493_.m_49966_());
            }
        }
        ApostleServant apostle = ModEntityType.APOSTLE_SERVANT.get().m_20615_(level);
        apostle.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(apostle);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(8.0D, 64.0D, 0.0D);
        level.m_7967_(zombie);
        apostle.m_6710_(zombie);

        AABB around = new AABB(ALTAR).m_82400_(16.0D);
        // A single tick of the apostle alone must call one zombie piglin servant that is not a
        // brute, is owned by the apostle and already targets the zombie.
        level.tickNonPassenger(apostle);
        List<ZPiglinServant> piglins = level.m_45976_(ZPiglinServant.class, around);
        assertEquals(1, piglins.size());
        assertFalse(piglins.get(0) instanceof ZPiglinBruteServant);
        assertSame(apostle, piglins.get(0).getTrueOwner());
        assertSame(zombie, piglins.get(0).m_5448_());

        // the next call waits for the cooldown, then brings a brute once health is down to half
        apostle.m_21153_(apostle.m_21233_() / 2.0F);
        // The loop starts at 1, counting the tick already run. After SUMMON_COOLDOWN - 1 ticks
        // there is still one piglin; within four more ticks one brute is present and the piglin
        // count is two.
        for (int i = 1; i < ApostleServant.SUMMON_COOLDOWN; i++) {
            level.tickNonPassenger(apostle);
        }
        assertEquals(1, level.m_45976_(ZPiglinServant.class, around).size());
        for (int i = 0; i < 4; i++) {
            level.tickNonPassenger(apostle);
        }
        assertEquals(1, level.m_45976_(ZPiglinBruteServant.class, around).size());
        assertEquals(2, level.m_45976_(ZPiglinServant.class, around).size());
    }

    @Test
    void aMarkedMobBecomesAnApostleOfTheChosenTitleOnlyOnceItHasTheKills() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer marker = player(level);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(zombie);
        ApostleUpgradeManager.markForUpgrade(zombie, marker);
        ApostleUpgradeData data = ApostleUpgradeManager.getUpgradeData(zombie);
        // The zombie gets 19 kills, and setUpgradeData writes the changed data back to it.
        data.setKills(19);
        ApostleUpgradeManager.setUpgradeData(zombie, data);

        ServerPlayer stranger = player(level);
        // setClientPlayer chooses which player the following sendToServer calls come from: first
        // the stranger, then the marker.
        ModNetwork.channel.setClientPlayer(stranger);
        try {
            // only the player who marked it may choose, and only titles 0 to 11
            ModNetwork.channel.sendToServer(new CApostleUpgradeSelectPacket(zombie.m_19879_(), 2));
            ModNetwork.channel.setClientPlayer(marker);
            ModNetwork.channel.sendToServer(new CApostleUpgradeSelectPacket(zombie.m_19879_(), 12));
            // Both bad requests, the stranger's title 2 and the marker's title 12, must leave the
            // zombie in place and send no message to either player.
            assertFalse(zombie.m_213877_());
            assertTrue(stranger.getMessages().isEmpty());
            assertTrue(marker.getMessages().isEmpty());
            // title 3 needs 20 kills: refused, and the mark stays for another try
            ModNetwork.channel.sendToServer(new CApostleUpgradeSelectPacket(zombie.m_19879_(), 3));
            assertFalse(zombie.m_213877_());
            // Refusing title 3 sends the marker exactly one message.
            assertEquals(1, marker.getMessages().size());
            assertTrue(ApostleUpgradeManager.isMarkedForUpgrade(zombie));
            assertTrue(apostles(level).isEmpty());

            // Title 2 from the marker with 19 kills succeeds. The zombie is removed and an
            // upgraded apostle appears with title 2, the marker's UUID as owner id, and no upgrade
            // mark of its own.
            ModNetwork.channel.sendToServer(new CApostleUpgradeSelectPacket(zombie.m_19879_(), 2));
        } finally {
            // Resetting the client player in finally stops the shared channel from sending as this
            // test's player afterwards.
            ModNetwork.channel.setClientPlayer(null);
        }
        assertTrue(zombie.m_213877_());
        ApostleServant apostle = apostles(level).get(0);
        assertTrue(apostle.isApostleUpgraded());
        assertEquals(2, apostle.getTitleNumber());
        assertEquals(marker.m_20148_(), apostle.getOwnerId());
        assertFalse(ApostleUpgradeManager.isMarkedForUpgrade(apostle));
    }
}
