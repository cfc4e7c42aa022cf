/*
 * Shows a looping frame animation as a scene2d Image by swapping the region of its drawable on
 * every act call, starting from frame zero.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedActor extends Image {
    Animation<TextureRegion> animation;
    private float stateTime = 0f;

    public AnimatedActor(Animation<TextureRegion> animation) {
        super(animation.getKeyFrame(0));
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        // The cast holds because the Image was built from a TextureRegion, which it wraps in a
        // TextureRegionDrawable.
        TextureRegionDrawable drawable = (TextureRegionDrawable) getDrawable();
        stateTime += delta;
        drawable.setRegion(animation.getKeyFrame(stateTime, true));
        super.act(delta);
    }
}
