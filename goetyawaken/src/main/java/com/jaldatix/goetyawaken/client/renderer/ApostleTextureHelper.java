/*
 * Recognises one specially named Apostle and supplies its textures by phase. isUrTsarApostle first
 * requires an IAncientGlint whose glint is on with texture type "ancient", then compares the
 * custom name against a fixed rich-text name. The getters pick plain or second-phase variants from
 * a boolean.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.common.entities.boss.Apostle;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.api.IAncientGlint;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ApostleTextureHelper {
    private static final ResourceLocation U_TSAR_TEXTURE =
            GoetyAwaken.location("textures/entity/mob/illager/apostle/u_tsar_apostle.png");
    private static final ResourceLocation U_TSAR_SECOND_TEXTURE =
            GoetyAwaken.location("textures/entity/mob/illager/apostle/u_tsar_apostle_second.png");
    private static final ResourceLocation U_TSAR_GLOW_TEXTURE =
            GoetyAwaken.location("textures/entity/mob/illager/apostle/u_tsar_apostle_glow.png");
    private static final ResourceLocation U_TSAR_SECOND_GLOW_TEXTURE =
            GoetyAwaken.location("textures/entity/mob/illager/apostle/u_tsar_apostle_second_glow.png");
    /**
     * The name is parsed once from JSON and stored again as serialized JSON, so both sides of the
     * comparison in isUrTsarApostle come from the same serializer.
     */
    private static final Component U_TSAR_NAME = Component.Serializer.m_130701_(
            "{\"extra\":[{\"text\":\"\"},{\"bold\":true,\"color\":\"dark_red\",\"text\":\"Ur-Tsar  \"},"
                    + "{\"obfuscated\":true,\"color\":\"gold\",\"text\":\"███\"},"
                    + "{\"bold\":true,\"color\":\"dark_red\",\"text\":\"「The Glorious」\"}],\"text\":\"\"}"
    );
    /**
     * Falls back to an empty string if parsing returned null.
     */
    private static final String U_TSAR_NAME_JSON = U_TSAR_NAME == null
            ? ""
            : Component.Serializer.m_130703_(U_TSAR_NAME);

    private ApostleTextureHelper() {
    }

    public static boolean isUrTsarApostle(Apostle apostle) {
        if (!(apostle instanceof IAncientGlint glint) || !glint.hasAncientGlint() || !"ancient".equals(glint.getGlintTextureType())) {
            return false;
        }
        Component customName = apostle.m_7770_();
        // Comparing serialized JSON means the bold flags, colours and other style settings must
        // all match, not just the visible text. An entity with no custom name never matches.
        return customName != null && U_TSAR_NAME_JSON.equals(Component.Serializer.m_130703_(customName));
    }

    public static ResourceLocation getTexture(boolean secondPhase) {
        return secondPhase ? U_TSAR_SECOND_TEXTURE : U_TSAR_TEXTURE;
    }

    public static ResourceLocation getGlowTexture(boolean secondPhase) {
        return secondPhase ? U_TSAR_SECOND_GLOW_TEXTURE : U_TSAR_GLOW_TEXTURE;
    }
}
