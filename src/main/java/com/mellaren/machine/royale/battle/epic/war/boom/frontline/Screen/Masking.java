/*
 * Draws a full-screen background, then draws a foreground through a custom shader that also
 * samples a mask texture, so the mask decides how the foreground covers the background. show()
 * disposes anything left from an earlier show and loads the batch, three textures and the shader,
 * and render() needs that to have run first. dispose() and show() share one release routine.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;

public class Masking extends GameScreen {
    Batch batch;
    Texture background, foreground,mask;
    Sprite spritebackgournd,spriteforegournd;
    ShaderProgram shader;
    public Masking(Game game) {
        super(game);
    }

    @Override
    public void show() {
        // Frees objects from an earlier show() first, so showing the screen again does not leave
        // the old GPU textures, batch and shader allocated.
        disposeResources();
        batch=new SpriteBatch();
        background=new Texture(Gdx.files.internal("images/background.png"));
        // The sprite is sized to the window in pixels at the moment show() runs, so it covers the
        // screen at that size.
        spritebackgournd=new Sprite(background,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        foreground=new Texture(Gdx.files.internal("images/foreground.png"));
        mask=new Texture(Gdx.files.internal("images/mask.png"));
        spriteforegournd=new Sprite(foreground,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        shader=new ShaderProgram(Gdx.files.internal("shader/shader1.vert"),Gdx.files.internal("shader/shader1.frag"));
        super.show();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        batch.begin();


        // The background is queued while the batch still uses its default shader.
        spritebackgournd.draw(batch);
        // Changing the shader on a batch that has begun flushes what is queued, so the background
        // is rendered with the default shader and only the foreground uses the mask shader.
        batch.setShader(shader);
        Gdx.graphics.getGL20().glActiveTexture(GL20.GL_TEXTURE0);

        // The foreground goes on unit 0 and feeds the u_texture sampler; the batch binds its draw
        // texture on unit 0 as well.
        spriteforegournd.getTexture().bind(0);
        shader.setUniformi("u_texture", 0);

        Gdx.graphics.getGL20().glActiveTexture(GL20.GL_TEXTURE1);
        // The mask sits on unit 1, and unit 0 is made active again on the next steps so that the
        // batch's own texture binds land on unit 0 and leave the mask in place.
        mask.bind(1);
        shader.setUniformi("u_mask",1);
        Gdx.graphics.getGL20().glActiveTexture(GL20.GL_TEXTURE0);

        spriteforegournd.draw(batch);
        // end() flushes the foreground draw with the mask shader; the shader is cleared afterwards
        // so the next frame's background is drawn with the default shader.
        batch.end();
        batch.setShader(null);

    }

    @Override
    public void dispose() {
        disposeResources();
        super.dispose();
    }

    /**
     * The null checks let this run before the first show() or twice in a row, and nulling each
     * field after disposal keeps a second call from disposing the same object again.
     */
    private void disposeResources() {
        if (batch != null) batch.dispose();
        if (background != null) background.dispose();
        if (foreground != null) foreground.dispose();
        if (mask != null) mask.dispose();
        if (shader != null) shader.dispose();
        batch = null;
        background = foreground = mask = null;
        shader = null;
    }
}
