// Stand-in for AndEngine's VertexBufferObjectManager: a token, as no vertex buffers are made.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
