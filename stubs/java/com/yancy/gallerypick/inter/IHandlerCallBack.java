package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Stand-in for GalleryPick's result callback (the registry doesn't serve the library), called on
 * the main thread: onStart, then onSuccess with the picked files' paths (or onCancel, or
 * onError), then onFinish.
 */
public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
