// Stand-in for Minecraft's Language (host engine, not available here).
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The translations in use: every assets/<namespace>/lang/en_us.json on the class path (the game's own
 * language files are not here, so only what the mods ship is known).
 */
public class Language {
    private static Language instance;
    private final Map<String, String> translations;

    protected Language(Map<String, String> translations) {
        this.translations = Collections.unmodifiableMap(translations);
    }

    /** getInstance */
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = loadDefault();
        }
        return instance;
    }

    /** inject */
    public static synchronized void m_128114_(Language language) {
        instance = language;
    }

    /** has */
    public boolean m_6722_(String key) {
        return translations.containsKey(key);
    }

    /** getOrDefault */
    public String m_118919_(String key) {
        return translations.getOrDefault(key, key);
    }

    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                java.nio.file.Path assets;
                try {
                    // A root that is not a plain folder, such as one inside a jar, fails to
                    // convert and is skipped, so only lang files unpacked on disk are read.
                    assets = java.nio.file.Paths.get(roots.nextElement().toURI());
                } catch (Exception e) {
                    continue;
                }
                try (var namespaces = java.nio.file.Files.list(assets)) {
                    for (java.nio.file.Path ns : (Iterable<java.nio.file.Path>) namespaces::iterator) {
                        java.nio.file.Path file = ns.resolve("lang/en_us.json");
                        if (java.nio.file.Files.exists(file)) {
                            try (Reader reader = new InputStreamReader(java.nio.file.Files.newInputStream(file), StandardCharsets.UTF_8)) {
                                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                    // Values are stored as written; the game also rewrites number
                                    // format codes such as %d or %.1f to %s, which this stub does
                                    // not.
                                    map.put(e.getKey(), e.getValue().getAsString());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Language(map);
    }
}
