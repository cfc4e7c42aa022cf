/*
 * Stands in for the device's OpenGL ES 2.0 renderer (GL20 and GL10): it draws nothing. Names it
 * generates are increasing ids, shaders compile and link (with no active attributes or uniforms),
 * framebuffers are complete, the largest texture is 4096, strings are empty, the rest answer 0.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn {

    public static Object create() {
        final int[] lastId = {0};
        return Proxy.newProxyInstance(GlStandIn.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("equals")) return proxy == args[0];
                    // One counter in lastId serves every glGen and glCreate call, so textures,
                    // buffers, framebuffers, shaders and programs never share a number, unlike
                    // OpenGL ES, where textures, buffers and framebuffers have separate name
                    // spaces.
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                            IntBuffer ids = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, ++lastId[0]);
                            return null;
                        }
                        return ++lastId[0];
                    }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean none = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS
                                || pname == GL20.GL_INFO_LOG_LENGTH;
                        ((IntBuffer) args[2]).put(0, none ? 0 : 1);
                        return null;
                    }
                    if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
                        ((IntBuffer) args[1]).put(0, (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                        return null;
                    }
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    return null;
                });
    }
}
