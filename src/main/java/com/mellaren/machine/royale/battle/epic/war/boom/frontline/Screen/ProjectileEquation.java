package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.math.Vector2;

/*	Every projectile's coordinate in any frame follows
	a parabolic motion. Obtaining the equation to describe
	the parabole is simple, just need to find the constant
	gravity value (which affects the x attribute of the equation
	if gravity is basically some sort of constant force) and the
	starting velocity and point of the projectile. Once found,
	x and y can be obtained with time, t, alone. This equation
	should say all that is needed to describe the motion. The 
	linear equation can describe the same x points of the parabole
	with no rounding error but incorrect parabolic height because
	of the lack of handling time.
*/
class ProjectileEquation {
	public float gravity;
	public Vector2 startVelocity;
	public Vector2 startPoint;
	public ProjectileEquation() {
		startVelocity = new Vector2();
		startPoint = new Vector2();
	}
	
	public float getX(float t) {
		// x = g/2*t*t + vx*t + x0. For example, g=2, vx=3, x0=1 and t=2 give 4+6+1=11.
		return gravity * 0.5f * t * t + startVelocity.x * t + startPoint.x;
	}
	public float getY(float t) {
		return startVelocity.y * t + startPoint.y;
	}
	/**
	 * With nonzero gravity, getX of this t does not return x. A zero velocity component gives
	 * Infinity or NaN.
	 */
	public float getTForGivenX(float x) {
		//warning: ignoring gravity for solving t
		return (x - startPoint.x) / startVelocity.x;
	}
	public float getTForGivenY(float y) {
		//warning: ignoring gravity for solving t
		return (y - startPoint.y) / startVelocity.y;
	}
}
