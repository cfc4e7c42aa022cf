// Draws u_texture (unit 0) times the alpha of u_mask (unit 1), tinted by the batch colour.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform sampler2D u_mask;

void main() {
    vec4 texColor = texture2D(u_texture, v_texCoords);
    float maskAlpha = texture2D(u_mask, v_texCoords).a;
    gl_FragColor = v_color * texColor * maskAlpha;
}
