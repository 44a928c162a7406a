/*
 * Re-requests the picture list for the fragment's current order, at most four times, counting
 * attempts in the fragment's requestTimes field, and assumes the order detail already holds a
 * value.
 */
package com.welvivik.serverstation.modules.repair.fragment;

class PicRequestRunnable implements Runnable {
    final TakingPhotoFragment fragment;

    PicRequestRunnable(TakingPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.requestTimes < 4) {
            fragment.mViewModel.getAllPic(fragment.mViewModel.getmOrderDetail().getValue().getRoId());
            fragment.requestTimes += 1;
        }
    }
}
