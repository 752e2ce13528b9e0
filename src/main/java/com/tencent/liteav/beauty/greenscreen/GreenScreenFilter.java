/*
 * Holds the textures, frame buffer, renderer and frame processor used for green-screen work, and
 * frees them in release. Release tears down the processor, then the textures, then the frame
 * buffer and renderer, nulling each reference so a second call skips what is already gone.
 */
package com.tencent.liteav.beauty.greenscreen;

import android.opengl.GLES20;

import com.tencent.liteav.basic.gl.FrameBuffer;

/**
 * 绿幕滤镜，管理绿幕处理所用的纹理与渲染资源
 */
public class GreenScreenFilter {

    private GreenScreenRenderer mRenderer;
    private boolean mInitialized;
    private FrameBuffer mFrameBuffer;
    private static String TAG = "GPUGreenScreen";
    private FrameProcessor      processor;
    private boolean             prepared;
    private boolean             dirty;
    private int                 tempTextureId;

    /**
     * 释放绿幕滤镜占用的全部资源
     */
    public void release() {
        releaseProcessor();
        deleteTextures();
        if (this.mFrameBuffer != null) {
            this.mFrameBuffer.destroy();
            this.mFrameBuffer = null;
        }

        if (this.mRenderer != null) {
            this.mRenderer.destroy();
            this.mRenderer = null;
        }
        mInitialized = false;
    }

    public int identity(int texture) {
        return texture;
    }
    private void releaseProcessor() {
        if (this.processor != null) {
            this.processor.release();
        }
        // The reference and both flags are reset even when no processor existed.
        this.processor = null;
        this.prepared = false;
        dirty = false;
    }
    private void deleteTextures() {

        // 临时纹理与主纹理相同时只删除一次
        int temp = tempTextureId;
        // A value of -1 marks no texture; a shared id is left for the branch below.
        if (temp != -1 && temp != textureId ) {

            GLES20.glDeleteTextures(1, new int[]{temp}, 0);
            tempTextureId = -1;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }
    private int textureId;
}
