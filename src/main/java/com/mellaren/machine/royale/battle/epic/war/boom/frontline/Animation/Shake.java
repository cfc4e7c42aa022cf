/*
 * Offsets an orthographic camera each frame to shake the view. It uses either random jitter that
 * fades over the duration or a radial offset with a shrinking radius. A shake call starts it with
 * a duration in milliseconds, and update must then be called every frame with the elapsed seconds.
 * Once the time runs out, update places the camera back at the viewport centre.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;

public class Shake {





	/** The duration of the shake (in seconds). */
	public float duration;

	/** How long the shake has been going. */
	public float elapsed = 0;

	/** The amount to shake the camera. */
	public float intensity;

	/** Whether to use radial shake. **/
	public boolean radial = false;
	
	/** The radius of radial shake. **/
	public float radius = 0;
	private float randomAngle;

	private Random random = new Random();






	public void shake (float intensity, float duration, OrthographicCamera camera) {
		radial = false;
		this.elapsed = 0;
		// Converts milliseconds to seconds, since update adds frame deltas in seconds.
		this.duration = duration / 1000;
		this.intensity = intensity;
	}
	public void shake (float intensity, float duration) {
		radial = false;
		this.elapsed = 0;
		this.duration = duration / 1000;
		this.intensity = intensity;
	}

	public void shake (float radius, float duration, boolean radial) {
		this.elapsed = 0;
		this.duration = duration / 1000;
		this.radius = radius;
		this.radial = radial;
		randomAngle = random.nextFloat() % 360;
	}

	public void update (float delta, OrthographicCamera camera) {
		if (elapsed < duration) {
			float actualIntensity = 0;
			if (!radial) {
				// The jitter fades linearly and scales with zoom. With intensity 10 and a 0.5 s
				// duration, halfway through it is 5 × zoom, so each axis moves by up to ±2.5 ×
				// zoom.
				actualIntensity = intensity * camera.zoom * ((duration - elapsed) / duration);
				// translate moves the camera relative to its current position, so offsets
				// accumulate until the reset at the end.
				camera.translate(-(random.nextFloat() - 0.5f) * actualIntensity, -(random.nextFloat() - 0.5f) * actualIntensity);
			} else {
				// The radius shrinks by 10% per call, so how fast it decays depends on the frame
				// rate.
				radius *= 0.9f;
				randomAngle += 70 + random.nextFloat() % 60;
				camera.translate((float)-(Math.sin(randomAngle) * radius), -(float)(Math.cos(randomAngle) * radius));
			}
			elapsed += delta;
		} else {
			// Runs on every update after the shake ends, pinning the camera to the viewport
			// centre.
			camera.position.x = camera.viewportWidth/2;
			camera.position.y = camera.viewportHeight/2;
		}
	

	}
}
