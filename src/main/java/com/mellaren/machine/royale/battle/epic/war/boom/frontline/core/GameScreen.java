/*
 * Base screen that builds two y-up orthographic cameras over the same 480 x 800 world, a Database
 * and a Shake. Its render hands each frame's delta and the main camera to the shake before
 * updating that camera. The other lifecycle methods do nothing here.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.Shake;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.Database;

/**
 * Base of every screen: the 480 x 800 world camera, the saved game and the camera shake.
 */
public class GameScreen implements Screen {

	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;

	public Game game;
	public OrthographicCamera camera;
	/**
	 * Same viewport as camera. setToOrtho already updates it, and render never passes it to the
	 * shake, so it keeps its constructor view.
	 */
	public OrthographicCamera cam;
	public Database db;
	public Shake screenShake;

	public GameScreen(Game game) {
		this.game = game;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		cam = new OrthographicCamera();
		cam.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		db = new Database();
		screenShake = new Shake();
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		// The shake gets the camera before camera.update(), so whatever it changes reaches this
		// frame's matrices.
		screenShake.update(delta, camera);
		camera.update();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
