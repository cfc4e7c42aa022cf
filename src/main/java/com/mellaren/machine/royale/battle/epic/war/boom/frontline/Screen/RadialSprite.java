package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws a region as a clock wipe: the part swept clockwise from twelve o'clock by the given angle.
 */
public class RadialSprite {

	private final TextureRegion region;
	private final float[] vertices = new float[20];

	public RadialSprite(TextureRegion region) {
		this.region = region;
	}

	/** Draws through the open batch; angle is in degrees, 360 draws the whole region. */
	public void draw(Batch batch, float x, float y, float width, float height, float angle) {
		float corner = 45f;
		float[] edges = { 0, corner, 180 - corner, 180 + corner, 360 - corner, 360 };
		float end = Math.min(angle, 360);
		for (int i = 0; i < edges.length - 1 && edges[i] < end; i++) {
			float to = Math.min(edges[i + 1], end);
			vertex(0, x, y, width, height, batch, -1);
			vertex(1, x, y, width, height, batch, edges[i]);
			vertex(2, x, y, width, height, batch, to);
			vertex(3, x, y, width, height, batch, to);
			batch.draw(region.getTexture(), vertices, 0, 20);
		}
	}

	/** Sets vertex n to the centre (angle < 0) or to where the ray at angle meets the border. */
	private void vertex(int n, float x, float y, float width, float height, Batch batch, float angle) {
		float px = 0.5f, py = 0.5f;
		if (angle >= 0) {
			double rad = Math.toRadians(angle);
			float dx = (float) Math.sin(rad), dy = (float) Math.cos(rad);
			float t = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : 0.5f / Math.abs(dx),
					Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : 0.5f / Math.abs(dy));
			px += dx * t;
			py += dy * t;
		}
		int i = n * 5;
		vertices[i] = x + px * width;
		vertices[i + 1] = y + py * height;
		vertices[i + 2] = batch.getPackedColor();
		vertices[i + 3] = region.getU() + px * (region.getU2() - region.getU());
		vertices[i + 4] = region.getV2() + py * (region.getV() - region.getV2());
	}
}
