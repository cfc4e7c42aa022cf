/*
 * Scene2d image that draws a background sprite and then a foreground sprite through a masking
 * shader. draw renders the background with the batch's current shader, then swaps in the given
 * shader. It binds the foreground texture to unit 0 and the mask to unit 1, sets their u_texture
 * and u_mask uniforms, draws the foreground, and then restores the default shader. setMask
 * replaces the mask used from the next draw on.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class MaskActor extends Image {
    Texture mask;
    ShaderProgram shader;

    Texture foreground;

    Sprite foreg, bg;

    public MaskActor(Texture back, final Texture forg, Texture mask, ShaderProgram sh) {

        this.foreground = forg;
        this.mask = mask;
        Log.log("mask :"+mask.getWidth()+" "+mask.getHeight());
        this.shader = sh;

        // Both sprites span their full textures; the background sprite later decides this actor's
        // bounds.
        foreg = new Sprite(forg ,forg.getWidth(), forg.getHeight());
        bg = new Sprite(back, back.getWidth(), back.getHeight());
        setBounds(0, 0, getWidth(), getHeight());

    }


    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }
    public void setMask(Texture m) {
        mask = m;
    }
    public void addInputListener(InputListener listener) {
        addListener(listener);
    }
    @Override
    public void act(float delta) {
        super.act(delta);

    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        
        bg.draw(batch);
        // Bounds are reset to the background's size on every frame, so hit testing covers that
        // area from the origin at 0,0.
        setBounds(0, 0, bg.getWidth(), bg.getHeight());
        // With a SpriteBatch, switching shaders flushes pending draws, so the background above
        // uses the previous shader and only the foreground goes through the mask.
        batch.setShader(shader);
        // foreground on texture unit 0, mask on unit 1 for the masking shader
        Gdx.graphics.getGL20().glActiveTexture(GL20.GL_TEXTURE0);
        foreg.getTexture().bind(0);
        shader.setUniformi("u_texture", 0);
        Gdx.graphics.getGL20().glActiveTexture(GL20.GL_TEXTURE1);
        mask.bind(1);
        shader.setUniformi("u_mask", 1);
        // Unit 0 is made active again so the batch's own texture binding for the foreground lands
        // on unit 0 and does not replace the mask on unit 1.
        Gdx.graphics.getGL20().glActiveTexture(GL20.GL_TEXTURE0);
        foreg.draw(batch);
        // Restores the batch's default shader so actors drawn afterwards are not masked.
        batch.setShader(null);


    }


}
