// Stand-in for Blaze3D's DefaultVertexFormat (host renderer, not available here).
package com.mojang.blaze3d.vertex;

/**
 * Each format here is built from a name alone, unlike Blaze3D's formats, which are built from
 * their vertex elements.
 */
public class DefaultVertexFormat {
    public static final VertexFormat f_85811_ = new VertexFormat("block");
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");
    public static final VertexFormat f_85813_ = new VertexFormat("particle");
    public static final VertexFormat f_85814_ = new VertexFormat("position");
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
    public static final VertexFormat f_85816_ = new VertexFormat("position_color_normal");
    public static final VertexFormat f_85818_ = new VertexFormat("position_color_tex_lightmap");
    public static final VertexFormat f_85819_ = new VertexFormat("position_tex");
    public static final VertexFormat f_85820_ = new VertexFormat("position_tex_color");
}
