/*
 * Wraps another VertexConsumer and multiplies every color it receives by a fixed tint. The
 * constructor turns four float factors into integer tints, and both color methods scale each
 * incoming channel by its tint and divide by 255 before forwarding. All other vertex data is
 * passed through unchanged. Builder methods return this wrapper, so chained calls stay tinted.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;

public class TintVertexConsumer implements VertexConsumer {

   private final VertexConsumer delegate;
   private final int tintRed;
   private final int tintGreen;
   private final int tintBlue;
   private final int tintAlpha;

   public TintVertexConsumer(VertexConsumer delegate, float tintR, float tintG, float tintB, float tintA) {
      this.delegate = delegate;
      // Each factor is multiplied by 255, rounded, and passed through Mth.m_14045_ with bounds 0
      // and 255. For example, tintR 0.5 gives Math.round(127.5f) = 128.
      this.tintRed = Mth.m_14045_(Math.round(tintR * 255.0f), 0, 255);
      this.tintGreen = Mth.m_14045_(Math.round(tintG * 255.0f), 0, 255);
      this.tintBlue = Mth.m_14045_(Math.round(tintB * 255.0f), 0, 255);
      this.tintAlpha = Mth.m_14045_(Math.round(tintA * 255.0f), 0, 255);
   }

   @Override
   public VertexConsumer m_5483_(double x, double y, double z) {
      delegate.m_5483_(x, y, z);
      return this;
   }

   @Override
   public VertexConsumer m_6122_(int r, int g, int b, int a) {
      // This is integer math, so a channel of 200 with tint 128 sends 200 * 128 / 255 = 25600 /
      // 255 = 100. A tint of 255 leaves a channel unchanged, and a tint of 0 sends 0.
      delegate.m_6122_(
            r * this.tintRed / 255,
            g * this.tintGreen / 255,
            b * this.tintBlue / 255,
            a * this.tintAlpha / 255);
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
      // The default-color path is scaled the same way, so colors set through either method come
      // out with the same tint.
      delegate.m_7404_(
            r * this.tintRed / 255,
            g * this.tintGreen / 255,
            b * this.tintBlue / 255,
            a * this.tintAlpha / 255);
   }

   @Override
   public void m_141991_() {
      delegate.m_141991_();
   }
}
