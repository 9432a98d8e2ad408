/*
 * Mixin calls shouldApplyMixin for each mixin in the config. That method gets a mod id from
 * requiredMod, which scans the mixin's class bytes with ASM, and checks it against LoadingModList.
 * Every other hook keeps Mixin's defaults.
 */
package com.jaldatix.goetyawaken.common.compat;

import com.jaldatix.goetyawaken.utils.annotation.RequiresModPresent;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * The plugin of goetyawaken.mixins.json: a mixin marked {@link RequiresModPresent} is applied only
 * while that mod is loaded. The mark is read from the class file, so the mixin class is never
 * loaded here.
 */
public class GAMixinConfigPlugin implements IMixinConfigPlugin {
    /**
     * The descriptor form, "L" plus the internal name plus ";", is what ASM reports for each
     * annotation.
     */
    private static final String REQUIRES_DESC = Type.getDescriptor(RequiresModPresent.class);

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        String modId = requiredMod(mixinClassName);
        // With no mark the mixin applies. With RequiresModPresent("x") it applies only if
        // LoadingModList has a mod file for "x".
        return modId == null || LoadingModList.get().getModFileById(modId) != null;
    }

    /** The mod id named by the mixin's RequiresModPresent, or null when it has none. */
    static String requiredMod(String mixinClassName) {
        // A name such as a.b.C becomes a/b/C.class for the classpath lookup.
        String resource = mixinClassName.replace('.', '/') + ".class";
        try (InputStream in = GAMixinConfigPlugin.class.getClassLoader().getResourceAsStream(resource)) {
            // A class file that cannot be found counts as unmarked, so the mixin stays enabled.
            if (in == null) {
                return null;
            }
            String[] modId = new String[1];
            // Skipping code, debug data and frames leaves the declarations, which is where class
            // annotations sit.
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // Returning null skips the contents of every other annotation.
                    if (!REQUIRES_DESC.equals(descriptor)) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("value".equals(name)) {
                                // Only the element named "value" is read, and it is cast to
                                // String.
                                modId[0] = (String) value;
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            return modId[0];
        } catch (IOException e) {
            // A read failure also counts as unmarked.
            return null;
        }
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those the config lists.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
