/*
 * Appends the returned items to the adapter's list, stores that list as the adapter's images, sets
 * maxPhotoCount to 10 minus the new size and refreshes. onCancel does nothing.
 */
package app.liver.fragment;

import java.util.List;

public class PickResultCallback implements e.j.a.a.p1.m_2<e.j.a.a.m1.a> {
    public final CameraClickListener owner;

    public PickResultCallback(CameraClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(List<e.j.a.a.m1.a> selectList) {
        owner.fragment.photoList = owner.fragment.photoAdapter.getData();
        // No cap of 10 applies here; 9 existing items plus 2 returned give 11 items and
        // maxPhotoCount -1.
        owner.fragment.photoList.addAll(selectList);
        owner.fragment.photoAdapter.images = owner.fragment.photoList;
        owner.fragment.maxPhotoCount = 10 - owner.fragment.photoAdapter.getData().size();
        owner.fragment.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }

}
