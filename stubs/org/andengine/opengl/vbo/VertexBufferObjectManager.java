package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: a token, as no vertex buffers are made.
 */
public class VertexBufferObjectManager {
}
