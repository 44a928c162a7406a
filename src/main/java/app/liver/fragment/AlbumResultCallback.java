/*
 * Merges returned items into the fragment's photo grid. It rebuilds the list from existing items
 * whose f field is set, then appends returned items while the list holds fewer than 10. It stores
 * the list as the adapter's images, sets maxPhotoCount to 10 minus the adapter's size and
 * refreshes. onCancel does nothing.
 */
package app.liver.fragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumResultCallback implements e.j.a.a.p1.m_2<e.j.a.a.m1.a> {
    public final AlbumClickListener owner;

    public AlbumResultCallback(AlbumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(List<e.j.a.a.m1.a> selectList) {
        owner.fragment.photoList = owner.fragment.photoAdapter.getData();
        List<e.j.a.a.m1.a> list = new ArrayList<>();
        for (int i = 0; i < owner.fragment.photoList.size(); i++) {
            if (owner.fragment.photoList.get(i).f != null) {
                list.add(owner.fragment.photoList.get(i));
            }
        }
        for (int i = 0; i < selectList.size(); i++) {
            // Caps the merged list at 10; for example 4 kept items and 8 returned give 10, and the
            // last 2 returned are dropped.
            if (list.size() < 10) {
                list.add(selectList.get(i));
            }
        }
        owner.fragment.photoAdapter.images = list;
        owner.fragment.maxPhotoCount = 10 - owner.fragment.photoAdapter.getData().size();
        owner.fragment.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }
}
