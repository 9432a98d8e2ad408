/*
 * Checks the mod's mixin configuration against the compiled classes and against the config
 * plugin's mod check. One test reads mods.toml and goetyawaken.mixins.json from the class path. It
 * then compares the names listed under mixins and client with the top-level classes compiled into
 * the mixin package, leaving out classes whose names end in Test, and checks the named plugin
 * class. The other test asks GAMixinConfigPlugin whether mixins should apply, using two nested
 * classes marked with RequiresModPresent and one real mixin name.
 */
package com.jaldatix.goetyawaken.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.compat.GAMixinConfigPlugin;
import com.jaldatix.goetyawaken.utils.annotation.RequiresModPresent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class MixinConfigTest {
    private static final String PACKAGE = "com.jaldatix.goetyawaken.mixin";

    /**
     * Loads goetyawaken.mixins.json as a JSON object. The assertion fails the test with a message
     * when the resource is absent, before the parser can be handed a null stream.
     */
    private static JsonObject config() throws IOException {
        try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream("goetyawaken.mixins.json")) {
            assertNotNull(in, "goetyawaken.mixins.json is on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Collects the string entries of a JSON array into a sorted set, so order and duplicates in
     * the config do not affect the comparison. A non-string entry makes getAsString throw.
     */
    private static Set<String> names(JsonArray array) {
        Set<String> names = new TreeSet<>();
        array.forEach(e -> names.add(e.getAsString()));
        return names;
    }

    @Test
    void theConfigNamedByModsTomlListsExactlyTheMixinClasses() throws IOException, URISyntaxException {
        try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            // Only checks that the text contains this exact config line with no spaces around the
            // equals sign, so a differently spaced entry fails the assertion.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("config=\"goetyawaken.mixins.json\""));
        }
        JsonObject config = config();
        assertEquals(PACKAGE, config.get("package").getAsString());
        // Entries of mixins and client are merged into one set, so a class counts if it is listed
        // in either array, and once if it is listed in both.
        Set<String> listed = names(config.getAsJsonArray("mixins"));
        listed.addAll(names(config.getAsJsonArray("client")));

        // FontMixin.class serves only to locate the package folder. That class must exist and the
        // folder must be a plain directory, because Paths.get on a URI inside a jar throws.
        URL dir = MixinConfigTest.class.getClassLoader().getResource(PACKAGE.replace('.', '/') + "/FontMixin.class");
        Path root = Paths.get(dir.toURI()).getParent();
        Set<String> built = new TreeSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Nested and anonymous classes have $ in their file names and are skipped, so only
            // top-level classes take part in the comparison.
            files.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().contains("$"))
                    .forEach(p -> built.add(root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "")));
        }
        // Names ending in Test, as this class's own name does, are dropped before the comparison.
        built.removeIf(name -> name.endsWith("Test"));
        // Comparing the two sorted sets fails both when a built mixin is missing from the config
        // and when a listed name has no class.
        assertEquals(built, listed);
        // The plugin is a class outside the mixin package.
        assertEquals(GAMixinConfigPlugin.class.getName(), config.get("plugin").getAsString());
    }

    // A mod that no stand-in stands for, so the loader never counts it as loaded.
    @RequiresModPresent("create")
    static class NeedsAbsentMod {
    }

    /**
     * Marked as needing goety; the second assertion in the plugin test expects a mixin with this
     * mark to apply.
     */
    @RequiresModPresent("goety")
    static class NeedsGoety {
    }

    @Test
    void aMixinNeedingAnAbsentModIsSkippedAndOthersApply() {
        TestStart.start();
        GAMixinConfigPlugin plugin = new GAMixinConfigPlugin();
        // Both calls use the same target, so their different results come only from the
        // RequiresModPresent value on each nested class.
        assertFalse(plugin.shouldApplyMixin("net.minecraft.world.entity.Mob", NeedsAbsentMod.class.getName()));
        assertTrue(plugin.shouldApplyMixin("net.minecraft.world.entity.Mob", NeedsGoety.class.getName()));
        // A real mixin from the package, its full name built from PACKAGE, is expected to apply.
        assertTrue(plugin.shouldApplyMixin("net.minecraft.server.level.ServerLevel", PACKAGE + ".FastAttackTickMixin"));
    }
}
