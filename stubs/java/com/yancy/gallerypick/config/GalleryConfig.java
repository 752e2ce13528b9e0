package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryPick's settings (the registry doesn't serve the library): what
 * GalleryPick.open picks with, made by the Builder.
 */
public class GalleryConfig {
    ImageLoader imageLoader;
    IHandlerCallBack iHandlerCallBack;
    String provider;
    List<String> pathList = new ArrayList<>();
    boolean multiSelect;
    int maxSize = 1;
    boolean crop;
    float aspectRatioX = 1;
    float aspectRatioY = 1;
    int maxWidth;
    int maxHeight;
    boolean isShowCamera;
    String filePath;

    private GalleryConfig() {
    }

    public static class Builder {
        private final GalleryConfig mConfig = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            mConfig.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            mConfig.iHandlerCallBack = callBack;
            return this;
        }

        /** The FileProvider authority for camera photos. */
        public Builder provider(String provider) {
            mConfig.provider = provider;
            return this;
        }

        /** The photos already picked. */
        public Builder pathList(List<String> pathList) {
            mConfig.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            mConfig.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            mConfig.multiSelect = multiSelect;
            mConfig.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            mConfig.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            mConfig.crop = crop;
            return this;
        }

        /** Crops to the aspect ratio, at most maxWidth x maxHeight. */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            mConfig.crop = crop;
            mConfig.aspectRatioX = aspectRatioX;
            mConfig.aspectRatioY = aspectRatioY;
            mConfig.maxWidth = maxWidth;
            mConfig.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            mConfig.isShowCamera = isShowCamera;
            return this;
        }

        /** The folder photos are saved in. */
        public Builder filePath(String filePath) {
            mConfig.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return mConfig;
        }
    }
}
