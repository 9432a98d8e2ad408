/*
 * Sends the mod's particle options through the network buffer and through command text, then
 * compares what comes back field by field using reflection. overNetwork writes an option, reads it
 * back with its own type's deserializer, and requires that the buffer is fully consumed.
 * assertSameFields walks the non-static declared fields and recurses into nested options, such as
 * the one a typhoon element wraps. The test start runs once for the class, before any test.
 */
package com.jaldatix.goetyawaken.common.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jaldatix.goetyawaken.TestStart;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ParticleOptionsTest {
    @BeforeAll
    static void start() {
        TestStart.start();
    }

    /**
     * The raw ParticleType is used because the option's type is only known as a wildcard here. The
     * unchecked call hands the buffer to the deserializer of the same type that wrote it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ParticleOptions overNetwork(ParticleOptions sent) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        sent.m_7711_(buf);
        ParticleType type = sent.m_6012_();
        ParticleOptions read = type.m_123743_().m_6507_(type, buf);
        // An empty buffer after reading shows that writer and reader agree on the fields and their
        // sizes. Leftover bytes mean something was written but not read.
        assertEquals(0, buf.readableBytes(), "reader left bytes unread");
        return read;
    }

    /**
     * Compares the exact classes first, then only the fields declared on that class, since
     * getDeclaredFields leaves out inherited ones.
     */
    private static void assertSameFields(Object expected, Object actual) throws IllegalAccessException {
        assertEquals(expected.getClass(), actual.getClass());
        for (Field f : expected.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            // Needed so private final fields can be read.
            f.setAccessible(true);
            Object e = f.get(expected);
            // Nested options are compared field by field as well, so their equality does not
            // depend on whatever equals they define.
            if (e instanceof ParticleOptions) {
                assertSameFields(e, f.get(actual));
            } else {
                // The field name is the failure message, so a mismatch names the field that did
                // not come back.
                assertEquals(e, f.get(actual), f.getName());
            }
        }
    }

    @Test
    void everyOptionComesBackFieldForFieldOverTheNetwork() throws IllegalAccessException {
        // The values are mostly distinct and non-zero, so a swapped or dropped field tends to show
        // as a mismatch. AltarGather's negative double also checks that a sign survives.
        List<ParticleOptions> options = List.of(
                new RingParticleData(0.5F, 1.5F, 40, 0.1F, 0.2F, 0.3F, 0.9F, 12.0F, true, RingBehavior.GROW_THEN_SHRINK),
                new SeismicSquareParticleOption(0.1F, 0.2F, 0.3F, 4.0F, 1.5F, 0.5F, 0.25F, 30),
                new SeismicGatherParticleOption(0.1F, 0.2F, 0.3F, 5, 2.0F, 20, 1.25F, 42),
                new EyeGatherParticleOption(0.4F, 0.5F, 0.6F, 3, 1.0F, 15, 7),
                new AltarGatherParticleOption(0.7F, 0.8F, 0.9F, 6, 2.5F, 25, 1.5, 64.0, -3.25),
                new SoulStreamParticleOption(0.2F, 0.4F, 0.6F, 2, 0.5F, 10, 99),
                new TyphoonParticleOption(0.3F, 0.3F, 0.3F, 8, 6.0F, 60, 1.0F, 2.0F, 45.0F, 3.0F, 0.1F, 0.05F, 0.2F),
                new SulfurScorchParticleOption(Direction.EAST, 90.0F, 1.5F, 80));
        for (ParticleOptions sent : options) {
            ParticleOptions read = overNetwork(sent);
            // A new instance must come back, so the field check tests decoding and not a shared
            // reference.
            assertNotSame(sent, read);
            assertSameFields(sent, read);
        }
    }

    @Test
    void anElementCarriesItsInnerOptionOverTheNetwork() throws IllegalAccessException {
        // The inner option is a different type from the element, so its own writer and reader must
        // work inside the element's.
        TyphoonElementParticleOption sent = new TyphoonElementParticleOption(
                new SulfurScorchParticleOption(Direction.UP, 10.0F, 2.0F, 5), 1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F, 8);
        assertSameFields(sent, overNetwork(sent));
    }

    @Test
    void theCommandTextOfARingReadsBackAndABadBehaviorIsRefused() throws CommandSyntaxException, IllegalAccessException {
        RingParticleData sent = new RingParticleData(0.5F, 1.5F, 40, 0.1F, 0.2F, 0.3F, 0.9F, 12.0F, false, RingBehavior.SHRINK);
        // The text starts with the type id up to the first space; the rest is handed to the
        // deserializer.
        String text = sent.m_5942_();
        assertEquals("goetyawaken:tower_guard_ring", text.substring(0, text.indexOf(' ')));
        // The substring keeps its leading space, and the bad text below also starts with a space,
        // so both are parsed in the same shape.
        StringReader reader = new StringReader(text.substring(text.indexOf(' ')));
        assertSameFields(sent, RingParticleData.DESERIALIZER.m_5739_(sent.m_6012_(), reader));
        // Ten values whose last, 7, is not a valid ring behaviour must raise a syntax error
        // instead of giving a ring.
        assertThrows(CommandSyntaxException.class, () -> RingParticleData.DESERIALIZER.m_5739_(sent.m_6012_(),
                new StringReader(" 0 0 1 1 1 1 1 1 0 7")));
    }
}
