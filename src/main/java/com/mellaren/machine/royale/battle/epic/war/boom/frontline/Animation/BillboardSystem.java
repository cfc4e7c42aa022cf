/*
 * Keeps a list of animated billboards, recycles finished ones through a static pool, and rebuilds
 * one dynamic mesh of textured quads from them each frame. Callers get instances from
 * acquireBillboard, register them with addBillboard, and call update once per frame. update steps
 * each billboard, moves dead ones to the pool and then calls buildMesh. The pool and the mesh are
 * static, so every BillboardSystem instance shares them, and constructing a new system disposes
 * the previous mesh.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.MultiWarScreen;

public class BillboardSystem {
	
	/** billboard texture */
	public Texture texture = new Texture(Gdx.files.internal("fireball1.png"));
	
	/** number of rows and cols for animation frames */
	public float rowsAndCols = 8f; 
	
	/** value of one row or col in texture coords */
	public float textureVal = 1f / rowsAndCols;
	
	/** active billboards in the system */
	public Array<Billboard> billboards;
	
	/** cemetery of dead billboards for reuse */
	public static Array<Billboard> deadBillboards;
	
	/** timer */
	public float timer;
	
	/** single mesh to cover em all, 4 verts/billboard, dynamic. */
	public static Mesh mesh;
	/**
	 * CPU-side staging arrays that buildMesh copies into the mesh. 260000 floats, at 13 per vertex
	 * and 4 vertices per quad, hold 5000 quads; 30000 indices, at 6 per quad, also hold 5000.
	 */
	float[] list;
	short[] indices;
	
	public BillboardSystem() {
		if (deadBillboards == null)
		{
			deadBillboards = new Array<Billboard>();
		}
		billboards = new Array<Billboard>();
		if (mesh != null) {
			mesh.dispose();
		}
		// Each vertex is 13 floats: position 3, texture coordinates 2, size 1, rotation as sine
		// and cosine 2, frame 1 and RGBA tint 4. buildMesh writes them in exactly this order, so
		// the two must change together.
		mesh = new Mesh(false, 260000, 
				30000, 
				new VertexAttribute(VertexAttributes.Usage.Position, 3, 
						"a_position"), 
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, 
						"a_texCoord0"), 
				new VertexAttribute(VertexAttributes.Usage.Generic, 1, "a_size"),
				new VertexAttribute(VertexAttributes.Usage.Generic, 2, "a_rotation"),
				new VertexAttribute(VertexAttributes.Usage.Generic, 1, "a_frame"),
				new VertexAttribute(VertexAttributes.Usage.ColorUnpacked, 4, 
						"a_color")
				);
		list = new float[260000];
		indices = new short[30000];
	}
	
	public static Billboard acquireBillboard(float x, float y, float z) {
		Billboard bb = null;
		// Takes the last pooled billboard so that removal costs no shifting; reset clears its
		// frame, tint, size and dead flag before reuse.
		if (deadBillboards.size > 0) {
			bb = deadBillboards.get(deadBillboards.size-1);
			deadBillboards.removeIndex(deadBillboards.size-1);
			bb.reset(x, y, z);
		} else {
			bb = new Billboard(x, y, z);
		}
		return bb;
	}
	public void addBillboard(Billboard billboard) {
		billboards.add(billboard); 
	}
	
	public void update(MultiWarScreen game) {
		// Walks backwards so that removeIndex on a dead billboard does not shift the next
		// billboard still to be visited.
		for(int i = billboards.size-1; i >= 0; i--) {
			Billboard billboard = billboards.get(i);
			billboard.step(game.game, this);
			
			if (billboard.dead) {
				billboards.removeIndex(i);
				deadBillboards.add(billboard);
			}
		}
		buildMesh(mesh, game);
	}
	
	public void buildMesh(Mesh mesh, MultiWarScreen game) {
		int cursor = 0;
		
		for(Billboard billboard : billboards) {	
			float size = billboard.size;
			// Skips billboards whose bounding sphere lies outside the camera frustum, using size
			// as the radius, so the mesh holds only visible quads.
			if (!game.camera.frustum.sphereInFrustum(billboard.position, size)) {
				continue;
			}
			// Transforms the origin by the model matrix; reset sets that matrix to a pure
			// translation, so the result is the billboard position. The shared temp vector is
			// overwritten on every use.
			Vector3 squigX = StaticVariables.tempVec.set(0, 0, 0).mul(billboard.modelMatrix);
			
			// All four vertices share this position and differ only in texture coordinates: (0,
			// t), (t, t), (t, 0), (0, 0), where t is one cell of the 8 by 8 sheet.
			list[cursor++] = squigX.x;
			list[cursor++] = squigX.y;
			list[cursor++] = squigX.z;
			list[cursor++] = 0;
			list[cursor++] = textureVal;
			list[cursor++] = size;
			// Rotation is fixed at zero degrees, written as sine 0 and cosine 1.
			list[cursor++] = MathUtils.sinDeg(0);
			list[cursor++] = MathUtils.cosDeg(0);
			list[cursor++] = billboard.texVal;
			list[cursor++] = billboard.colorTint[0];
			list[cursor++] = billboard.colorTint[1];
			list[cursor++] = billboard.colorTint[2];
			list[cursor++] = billboard.colorTint[3];
			
			list[cursor++] = squigX.x;
			list[cursor++] = squigX.y;
			list[cursor++] = squigX.z;
			list[cursor++] = textureVal;
			list[cursor++] = textureVal;
			list[cursor++] = size;
			list[cursor++] = MathUtils.sinDeg(0);
			list[cursor++] = MathUtils.cosDeg(0);
			list[cursor++] = billboard.texVal;
			list[cursor++] = billboard.colorTint[0];
			list[cursor++] = billboard.colorTint[1];
			list[cursor++] = billboard.colorTint[2];
			list[cursor++] = billboard.colorTint[3];
			
			list[cursor++] = squigX.x;
			list[cursor++] = squigX.y;
			list[cursor++] = squigX.z;
			list[cursor++] = textureVal;
			list[cursor++] = 0;
			list[cursor++] = size;
			list[cursor++] = MathUtils.sinDeg(0);
			list[cursor++] = MathUtils.cosDeg(0);
			list[cursor++] = billboard.texVal;
			list[cursor++] = billboard.colorTint[0];
			list[cursor++] = billboard.colorTint[1];
			list[cursor++] = billboard.colorTint[2];
			list[cursor++] = billboard.colorTint[3];
			
			list[cursor++] = squigX.x;
			list[cursor++] = squigX.y;
			list[cursor++] = squigX.z;
			list[cursor++] = 0;
			list[cursor++] = 0;
			list[cursor++] = size;
			list[cursor++] = MathUtils.sinDeg(0);
			list[cursor++] = MathUtils.cosDeg(0);
			list[cursor++] = billboard.texVal;
			list[cursor++] = billboard.colorTint[0];
			list[cursor++] = billboard.colorTint[1];
			list[cursor++] = billboard.colorTint[2];
			list[cursor++] = billboard.colorTint[3];
		}
		
		short numFloats = 13;
		// Counts quads from the floats written: with 3 visible billboards, cursor is 3 × 52 = 156,
		// so 156 / 13 / 4 gives 3 quads and 18 indices.
		int numIndices = cursor/numFloats/4*6;
		int vertexCount = 0;
		for (int i = 0; i < numIndices; i+= 6, vertexCount += 4) {
			// Each quad becomes two triangles, 0-1-2 and 2-3-0. Short indices cap vertex numbers
			// at 32767, which is above the 20000 vertices the arrays allow.
			indices[i + 0] = (short)(vertexCount + 0);
			indices[i + 1] = (short)(vertexCount + 1);
			indices[i + 2] = (short)(vertexCount + 2);
			indices[i + 3] = (short)(vertexCount + 2);
			indices[i + 4] = (short)(vertexCount + 3);
			indices[i + 5] = (short)(vertexCount + 0);
		}
		
		mesh.setVertices(list, 0, cursor);
		mesh.setIndices(indices, 0, numIndices);
	}

	public void reset() {
		// Moves every active billboard into the pool; the mesh keeps its old contents until the
		// next update rebuilds it.
		deadBillboards.addAll(billboards);
		billboards.clear();
		
	}
}
