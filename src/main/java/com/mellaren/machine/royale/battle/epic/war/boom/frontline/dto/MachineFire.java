/*
 * Firing setup for one machine. It holds a position for each of the five aiming directions, a
 * second set of five positions with a _1 suffix, an angle, the bullet frames, nozzle and bullet
 * animations, and an x and y bullet offset. It only stores and returns these values through
 * getters and setters, computing nothing itself. Every Vector2, array and animation is kept by
 * reference, so changing an object a getter returns changes what this instance holds.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class MachineFire {

    /**
     * The unsuffixed five and the _1 five follow the same direction naming. All ten start null,
     * and a getter returns null for any position that was never set.
     */
    public Vector2 centerposition, mostleftposition,slightleftposition,slightrightposition,mostrightposition,
        centerposition_1, mostleftposition_1,slightleftposition_1,slightrightposition_1,mostrightposition_1;
    /**
     * Stays 0 until setAngle is called; nothing in this class derives it from the positions.
     */
    public float angle = 0;
    /**
     * Stored as the caller's array, not a copy, and getBulletImage returns that same array.
     */
    public TextureRegion[] bulletImage;
    public Animation<TextureRegion> NozzleAnimation;
    public Animation<TextureRegion> BulletAnimation;
    /**
     * Both offsets default to 0 when never set.
     */
    public float bulletOffsetX;
    public float bulletOffsetY;

    public Vector2 getCenterposition() {
        return centerposition;
    }

    public void setCenterposition(Vector2 centerposition) {
        this.centerposition = centerposition;
    }

    public Vector2 getMostleftposition() {
        return mostleftposition;
    }

    public void setMostleftposition(Vector2 mostleftposition) {
        this.mostleftposition = mostleftposition;
    }

    public Vector2 getSlightleftposition() {
        return slightleftposition;
    }

    public void setSlightleftposition(Vector2 slightleftposition) {
        this.slightleftposition = slightleftposition;
    }

    public Vector2 getSlightrightposition() {
        return slightrightposition;
    }

    public void setSlightrightposition(Vector2 slightrightposition) {
        this.slightrightposition = slightrightposition;
    }

    public Vector2 getMostrightposition() {
        return mostrightposition;
    }

    public void setMostrightposition(Vector2 mostrightposition) {
        this.mostrightposition = mostrightposition;
    }

    /**
     * The _1 accessors mirror the unsuffixed ones one for one, reading and writing only their own
     * fields.
     */
    public Vector2 getCenterposition_1() {
        return centerposition_1;
    }

    public void setCenterposition_1(Vector2 centerposition_1) {
        this.centerposition_1 = centerposition_1;
    }

    public Vector2 getMostleftposition_1() {
        return mostleftposition_1;
    }

    public void setMostleftposition_1(Vector2 mostleftposition_1) {
        this.mostleftposition_1 = mostleftposition_1;
    }

    public Vector2 getSlightleftposition_1() {
        return slightleftposition_1;
    }

    public void setSlightleftposition_1(Vector2 slightleftposition_1) {
        this.slightleftposition_1 = slightleftposition_1;
    }

    public Vector2 getSlightrightposition_1() {
        return slightrightposition_1;
    }

    public void setSlightrightposition_1(Vector2 slightrightposition_1) {
        this.slightrightposition_1 = slightrightposition_1;
    }

    public Vector2 getMostrightposition_1() {
        return mostrightposition_1;
    }

    public void setMostrightposition_1(Vector2 mostrightposition_1) {
        this.mostrightposition_1 = mostrightposition_1;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public Animation<TextureRegion> getNozzleAnimation() {
        return NozzleAnimation;
    }

    /**
     * The field and parameter names differ only by case, so a plain assignment reaches the field
     * without a this prefix.
     */
    public void setNozzleAnimation(Animation<TextureRegion> nozzleAnimation) {
        NozzleAnimation = nozzleAnimation;
    }

    public Animation<TextureRegion> getBulletAnimation() {
        return BulletAnimation;
    }

    public void setBulletAnimation(Animation<TextureRegion> bulletAnimation) {
        BulletAnimation = bulletAnimation;
    }

    public float getBulletOffsetX() {
        return bulletOffsetX;
    }

    public void setBulletOffsetX(float bulletOffsetX) {
        this.bulletOffsetX = bulletOffsetX;
    }

    public float getBulletOffsetY() {
        return bulletOffsetY;
    }

    public void setBulletOffsetY(float bulletOffsetY) {
        this.bulletOffsetY = bulletOffsetY;
    }

    public TextureRegion[] getBulletImage() {
        return bulletImage;
    }

    public void setBulletImage(TextureRegion[] bulletImage) {
        this.bulletImage = bulletImage;
    }
}
