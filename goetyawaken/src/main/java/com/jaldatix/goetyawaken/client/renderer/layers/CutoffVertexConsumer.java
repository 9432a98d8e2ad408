/*
 * Wraps another VertexConsumer and fades vertex colors by height. Each position call records the
 * vertex's Y, and the next color call scales all four channels by a factor computed from how far
 * that Y lies below cutoffY. Every other call is forwarded unchanged. For each vertex, position
 * must be sent before color, since color reads the Y left by the latest position call.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class CutoffVertexConsumer implements VertexConsumer {

   private final VertexConsumer delegate;
   private final float cutoffY;
   /**
    * Holds the Y of the most recent vertex. Both position methods set it, and m_6122_ reads it.
    */
   private float vertexY;

   private static final float SOFTNESS = 0.30f;

   public CutoffVertexConsumer(VertexConsumer delegate, float cutoffY) {
      this.delegate = delegate;
      this.cutoffY = cutoffY;
   }

   @Override
   public VertexConsumer m_5483_(double x, double y, double z) {
      this.vertexY = (float) y;
      delegate.m_5483_(x, y, z);
      return this;
   }

   private final Vector4f scratch = new Vector4f();

   @Override
   public VertexConsumer m_6122_(int r, int g, int b, int a) {
      // The factor is (cutoffY - vertexY) / SOFTNESS. For example, cutoffY 1.0 and vertexY 0.85
      // give 0.15 / 0.30 = 0.5, so a channel of 200 is sent as 100.
      float alpha = Mth.m_14036_((this.cutoffY - this.vertexY) / SOFTNESS, 0.0f, 1.0f);
      delegate.m_6122_(Math.round(r * alpha), Math.round(g * alpha), Math.round(b * alpha), Math.round(a * alpha));
      return this;
   }

   @Override
   public VertexConsumer m_7421_(float u, float v) {
      delegate.m_7421_(u, v);
      return this;
   }

   @Override
   public VertexConsumer m_7122_(int overlayU, int overlayV) {
      delegate.m_7122_(overlayU, overlayV);
      return this;
   }

   @Override
   public VertexConsumer m_7120_(int lightU, int lightV) {
      delegate.m_7120_(lightU, lightV);
      return this;
   }

   @Override
   public VertexConsumer m_5601_(float nx, float ny, float nz) {
      delegate.m_5601_(nx, ny, nz);
      return this;
   }

   @Override
   public void m_5752_() {
      delegate.m_5752_();
   }

   @Override
   public void m_7404_(int r, int g, int b, int a) {
      delegate.m_7404_(r, g, b, a);
   }

   @Override
   public void m_141991_() {
      delegate.m_141991_();
   }

   @Override
   public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
      scratch.set(x, y, z, 1.0f);
      pose.transform(scratch);
      // Y is read after applying pose, so the cutoff compares against the transformed height. The
      // delegate still receives pose and the untransformed x, y, z.
      this.vertexY = scratch.y();
      delegate.m_252986_(pose, x, y, z);
      return this;
   }
}
