/*
 * Stands in for the device's EGL: Robolectric has no EGL to ask for OpenGL ES 2.0, so the check
 * answers yes. The GL itself is GlStandIn, handed to the graphics by Phone.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
