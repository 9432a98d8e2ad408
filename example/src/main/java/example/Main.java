/*
 * Loads the mod for the client side and prints the loaded mod ids, each goetyawaken particle type
 * id and how many entity types, items and blocks the registries hold, then plays one fixed
 * scenario in a small server world. The scenario lays a floor, adds a player, an EndermiteServant
 * owned by that player and a zombie, then gives the player a DARK_WAND holding a CHIP_FOCUS and
 * 100 souls. It calls the wand's item once, prints that result and ticks the level 100 times. The
 * last two prints read zombie health, souls, owner name and servant distance, so they rely on all
 * the setup above having run first.
 */
package example;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part: loads the mod through the stand-in loader, prints what it registered, then
 * runs a few jobs in a stand-in world (a servant follows its owner, a focus in a wand casts its
 * spell at a zombie) and prints what came back.
 */
public class Main {
    public static void main(String[] args) {
        ModLoader loader = ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded mods: " + ModList.get().getModIds() + " (constructed: " + loader.getMods().size() + ")");
        // Only ids whose m_135827_ value equals "goetyawaken" pass, so particle types of other
        // mods are left out.
        ForgeRegistries.PARTICLE_TYPES.getKeys().stream().filter(id -> id.m_135827_().equals("goetyawaken"))
                .forEach(id -> System.out.println("particle type " + id));
        System.out.println("entity types: " + count(ForgeRegistries.ENTITY_TYPES.getKeys()) + ", items: "
                + count(ForgeRegistries.ITEMS.getKeys()) + ", blocks: " + count(ForgeRegistries.BLOCKS.getKeys()));

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // x and z each run from -16 to 16 inclusive, giving a 33 by 33 floor of 1089 positions at
        // y 63, directly below the y 64 where the player, servant and zombie are placed.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "player"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);

        EndermiteServant endermite = ModEntityType.ENDERMITE_SERVANT.get().m_20615_(level);
        endermite.m_6034_(10.5D, 64.0D, 0.5D);
        endermite.setTrueOwner(player);
        level.m_7967_(endermite);

        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 8.5D);
        level.m_7967_(zombie);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, new ItemStack(ModItems.CHIP_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        // Read before the cast so the later printf can show health before and after.
        float zombieHealth = zombie.m_21223_();
        System.out.println("cast chip focus: " + wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        for (int i = 0; i < 100; i++) {
            level.tick(() -> true);
        }
        System.out.printf("zombie health %.1f -> %.1f; souls left %d%n", zombieHealth, zombie.m_21223_(), SEHelper.getSoulAmountInt(player));
        System.out.printf("endermite servant of %s at %.1f blocks from its owner%n", endermite.getTrueOwner().m_7755_().getString(),
                endermite.m_20270_(player));
    }

    /**
     * Walks any Iterable and counts its elements, since the key sets are only iterated here; an
     * empty one gives 0.
     */
    private static int count(Iterable<?> values) {
        int n = 0;
        for (Object ignored : values) {
            n++;
        }
        return n;
    }
}
