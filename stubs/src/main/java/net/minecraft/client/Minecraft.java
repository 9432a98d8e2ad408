// Stand-in for Minecraft's client (host engine, not available here).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;

/** The client: its model layers and the renderers built from them. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final Font font = new Font();
    /** font */
    public final Font f_91062_ = this.font;
    /** gameRenderer */
    public final net.minecraft.client.renderer.GameRenderer f_91063_ = new net.minecraft.client.renderer.GameRenderer();
    /** player: the player this client controls, null until set */
    @javax.annotation.Nullable
    public net.minecraft.client.player.LocalPlayer f_91074_;
    /** gameMode */
    @javax.annotation.Nullable
    public net.minecraft.client.multiplayer.MultiPlayerGameMode f_91072_;
    /** screen: the open screen, null in game */
    @javax.annotation.Nullable
    public net.minecraft.client.gui.screens.Screen f_91080_;
    /** level: the level the client shows, null until set */
    @javax.annotation.Nullable
    public net.minecraft.client.multiplayer.ClientLevel f_91073_;
    /** options */
    public final Options f_91066_ = new Options();
    /** particleEngine */
    public final net.minecraft.client.particle.ParticleEngine f_91061_ = new net.minecraft.client.particle.ParticleEngine(null);
    private final com.mojang.blaze3d.platform.Window window = new com.mojang.blaze3d.platform.Window(427, 240);
    /** gui: the in-game HUD */
    public final net.minecraftforge.client.gui.overlay.ForgeGui f_91065_ = new net.minecraftforge.client.gui.overlay.ForgeGui(this);
    private final net.minecraft.client.renderer.texture.TextureManager textureManager = new net.minecraft.client.renderer.texture.TextureManager();
    private final net.minecraft.client.renderer.RenderBuffers renderBuffers = new net.minecraft.client.renderer.RenderBuffers();
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setLevel: the level the client shows; the particle engine starts empty in it. */
    public void setLevel(@javax.annotation.Nullable net.minecraft.client.multiplayer.ClientLevel level) {
        this.f_91073_ = level;
        this.f_91061_.m_107342_(level);
    }

    /** tick: one client tick of the level's entities, particles and sounds. */
    public void tick() {
        if (this.f_91073_ != null) {
            this.f_91073_.m_104804_();
        }
        this.f_91061_.m_107388_();
        this.soundManager.m_120389_(false);
    }

    /** setScreen: closes the open screen and lays the new one out for the window. */
    public void m_91152_(@javax.annotation.Nullable net.minecraft.client.gui.screens.Screen screen) {
        if (this.f_91080_ != null) {
            this.f_91080_.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, this.window.m_85445_(), this.window.m_85446_());
        }
    }

    /** getTextureManager */
    public net.minecraft.client.renderer.texture.TextureManager m_91097_() {
        return this.textureManager;
    }

    /** renderBuffers */
    public net.minecraft.client.renderer.RenderBuffers m_91269_() {
        return this.renderBuffers;
    }

    /** getWindow */
    public com.mojang.blaze3d.platform.Window m_91268_() {
        return this.window;
    }

    /** getSoundManager */
    public net.minecraft.client.sounds.SoundManager m_91106_() {
        return this.soundManager;
    }

    public EntityModelSet m_167973_() {
        return this.entityModels;
    }

    /** shouldEntityAppearGlowing: whether it is drawn with a glowing outline. */
    public boolean m_91314_(net.minecraft.world.entity.Entity entity) {
        return entity.isCurrentlyGlowing();
    }

    public EntityRenderDispatcher m_91290_() {
        return this.entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return this.blockEntityRenderDispatcher;
    }

    public ItemRenderer m_91291_() {
        return this.itemRenderer;
    }

    public BlockRenderDispatcher m_91289_() {
        return this.blockRenderer;
    }

    public ModelManager m_91304_() {
        return this.modelManager;
    }

    public EntityRendererProvider.Context createEntityRendererContext() {
        return new EntityRendererProvider.Context(this.entityRenderDispatcher, this.itemRenderer, this.blockRenderer, this.itemInHandRenderer, this.modelManager, this.entityModels, this.font);
    }

    /** Rebakes every registered model layer and rebuilds every registered renderer from them. */
    public void reloadResourcePacks() {
        this.entityModels.onResourceManagerReload();
        this.entityRenderDispatcher.onResourceManagerReload(this.createEntityRendererContext());
        this.blockEntityRenderDispatcher.onResourceManagerReload(new BlockEntityRendererProvider.Context(this.entityModels));
    }
}
