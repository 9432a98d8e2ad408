/*
 * Checks that the enchanter and cursechanter kinds, their servant and bound forms, and the
 * corrupted slime each draw vertices with a renderer from an accepted set. It also checks how the
 * cursechanter renderer picks a skin from the entity's kind, its hostility and its casting state.
 * The public nested CountingBuffer is also used by the other renderer test classes, so its members
 * stay public.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CursechanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class EnchanterFamilyRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    /** Counts the vertices sent, for every render type alike. */
    public static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        /**
         * Counts one per m_5752_ call. Every other vertex method returns the buffer itself, so
         * chained calls on any render type end up in this one counter.
         */
        public int vertices;

        public VertexConsumer m_6299_(RenderType renderType) { return this; }
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_7122_(int u, int v) { return this; }
        public VertexConsumer m_7120_(int u, int v) { return this; }
        public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        public void m_5752_() { this.vertices++; }
        public void m_7404_(int r, int g, int b, int a) { }
        public void m_141991_() { }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityRenderer rendererOf(EntityType<?> type) {
        return Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void enchantersCursechantersAndTheCorruptedSlimeDrawTheirBodies() {
        // Seven types are checked, each drawn once with a new entity and a new buffer.
        List<EntityType<?>> types = List.of(ModEntityType.ENCHANTER.get(), ModEntityType.ENCHANTER_SERVANT.get(), ModEntityType.BOUND_ENCHANTER.get(),
                ModEntityType.CURSECHANTER.get(), ModEntityType.CURSECHANTER_SERVANT.get(), ModEntityType.BOUND_CURSECHANTER.get(), ModEntityType.CORRUPTED_SLIME.get());
        for (EntityType<?> type : types) {
            EntityRenderer renderer = rendererOf(type);
            // Three renderer classes are accepted by instanceof and two by simple class name, so
            // one renderer may serve several types. Renaming either of those two classes makes the
            // check fail.
            assertTrue(renderer instanceof EnchanterRenderer || renderer instanceof EnchanterServantRenderer || renderer instanceof CursechanterRenderer
                    || renderer.getClass().getSimpleName().equals("BoundEnchanterRenderer") || renderer.getClass().getSimpleName().equals("CorruptedSlimeRenderer"), type.toString());
            Entity entity = type.m_20615_(Minecraft.m_91087_().f_91073_);
            CountingBuffer buffer = new CountingBuffer();
            renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
            assertTrue(buffer.vertices > 0, "nothing drawn for " + type);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void cursechanterSkinFollowsKindHostilityAndCasting() {
        // The single renderer looked up for CURSECHANTER is used for the servant and the bound
        // entity as well, so the texture depends on the entity passed in, not on which type the
        // renderer belongs to.
        EntityRenderer<Entity> renderer = rendererOf(ModEntityType.CURSECHANTER.get());
        CursechanterServant servant = ModEntityType.CURSECHANTER_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        assertTrue(renderer.m_5478_(servant).m_135815_().endsWith("/cursechanter_servant.png"));
        servant.setHostile(true);
        // Setting the servant hostile switches it to the plain cursechanter skin.
        assertTrue(renderer.m_5478_(servant).m_135815_().endsWith("/cursechanter.png"));

        BoundCursechanter bound = ModEntityType.BOUND_CURSECHANTER.get().m_20615_(Minecraft.m_91087_().f_91073_);
        assertTrue(renderer.m_5478_(bound).m_135815_().endsWith("/bound_cursechanter.png"));
        bound.setCasting(true);
        // Casting adds the _casting variant to the bound skin.
        assertTrue(renderer.m_5478_(bound).m_135815_().endsWith("/bound_cursechanter_casting.png"));
    }
}
