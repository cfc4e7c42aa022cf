/*
 * Mutable record for one unit card. It holds the unit's InfantryInfo, a selected flag, an
 * attacking and a starting position, and the bullet texture, animation, particle effect and shadow
 * used to draw it. It also keeps the Box2D bodies created for the card. Fields are public and also
 * have accessors, so callers may use either. Nothing here copies the vectors or assets it
 * receives, so a change made through one reference is seen by every holder.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;

import java.util.ArrayList;

public class Card {

    public InfantryInfo inf;
    public boolean selected = false;
    /**
     * The only constructor always overwrites both default vectors with its arguments, so these
     * fields hold whatever the caller passed, null included.
     */
    public Vector2 attacking_pos = new Vector2();
    public Vector2 starting_pos = new Vector2();
    public TextureRegion fireBullet;
    public Animation<TextureRegion> animation;
    public ParticleEffect parti;
    public Sprite shadow;
    /**
     * Created empty by the constructor and grown one body at a time through setBody.
     */
    public ArrayList<Body> body;
    public boolean isAnimationRunning = false;
    public int isDual = 1;

    public int loadFire;

    public Card(InfantryInfo inf,  boolean selected,Vector2 attacking, Vector2 starting) {


        this.inf = inf;
        this.selected = selected;
        // Keeps the caller's vectors themselves, so later changes to those objects move this
        // card's positions too.
        this.attacking_pos = attacking;
        this.starting_pos = starting;
        this.isAnimationRunning = false;
        this.loadFire = loadFire;
        body = new ArrayList<>();
    }

    public InfantryInfo getInf() {
        return inf;
    }

    public void setInf(InfantryInfo inf) {
        this.inf = inf;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;


    }

    public Vector2 getAttacking_pos() {
        return attacking_pos;
    }

    public void setAttacking_pos(Vector2 attacking_pos) {
        this.attacking_pos = attacking_pos;
    }

    public TextureRegion getFireBullet() {
        return fireBullet;
    }

    public void setFireBullet(TextureRegion fireBullet) {
        this.fireBullet = fireBullet;
    }

    public Animation<TextureRegion> getFireAnimation() {
        return animation;
    }

    public void setFireAnimation(Animation<TextureRegion> animation) {
         this.animation = animation;
    }

    public ParticleEffect getParticleEffect() {
        return parti;
    }

    public void setParticleEffect(ParticleEffect  parti) {
        this.parti = parti;

     }

     /**
      * Returns the live list, so a caller that adds or removes bodies changes this card's state.
      */
     public ArrayList<Body> getBody(){
        return  body;
     }

     /**
      * Appends rather than replaces, so passing the same body twice stores it twice.
      */
     public void setBody(Body body){
        this.body.add(body);
     }

    public void setStarting_pos(Vector2 starting_pos) {
       this.starting_pos = starting_pos;
    }

    public Vector2 getStarting_pos() {
        return starting_pos;
    }

    public void setShadow(Sprite shadow) {
        this.shadow = shadow;
    }

    public Sprite getShadow() {
        return shadow;
    }

    public int getIsDual() {
        return isDual;
    }

    public void setIsDual(int isDual) {
        this.isDual = isDual;
    }

    public int getLoadFire() {
        return loadFire;
    }

    public void setLoadFire(int loadFire) {
        this.loadFire = loadFire;
    }
}
