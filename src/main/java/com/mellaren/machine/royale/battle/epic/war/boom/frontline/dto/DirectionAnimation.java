/*
 * Container for one unit's directional drawing assets. It holds five animations, for the far-left,
 * slight-left, center, slight-right and far-right directions (the same five named by ANGLE), plus
 * one separate texture region. There is no constructor logic, so every field starts null and must
 * be set before anything asks for it. The getters hand back the stored objects themselves.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DirectionAnimation   {

    /**
     * One animation per direction. This class does no lookup by ANGLE, so a caller choosing a
     * direction has to map each constant to the matching field itself.
     */
    public Animation<TextureRegion> left_most_anim,left_slight_anim,center_anim,right_slight_anim,right_most_anim;
    /**
     * A single frame kept apart from the five animations.
     */
    public TextureRegion textureRegion;

    public Animation<TextureRegion> getLeft_most_anim() {
        return left_most_anim;
    }

    public void setLeft_most_anim(Animation<TextureRegion> left_most_anim) {
        this.left_most_anim = left_most_anim;
    }

    public Animation<TextureRegion> getLeft_slight_anim() {
        return left_slight_anim;
    }

    public void setLeft_slight_anim(Animation<TextureRegion> left_slight_anim) {
        this.left_slight_anim = left_slight_anim;
    }

    public Animation<TextureRegion> getCenter_anim() {
        return center_anim;
    }

    public void setCenter_anim(Animation<TextureRegion> center_anim) {
        this.center_anim = center_anim;
    }

    public Animation<TextureRegion> getRight_slight_anim() {
        return right_slight_anim;
    }

    public void setRight_slight_anim(Animation<TextureRegion> right_slight_anim) {
        this.right_slight_anim = right_slight_anim;
    }

    public Animation<TextureRegion> getRight_most_anim() {
        return right_most_anim;
    }

    public void setRight_most_anim(Animation<TextureRegion> right_most_anim) {
        this.right_most_anim = right_most_anim;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    public void setTextureRegion(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }
}
