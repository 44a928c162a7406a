/*
 * Finishes the fragment's host activity when a debounced click arrives, closing the whole screen
 * rather than only the fragment.
 */
package app.liver.fragment;

import android.view.View;

import app.common.DebounceClickListener;

public class BackClickListener extends DebounceClickListener {
    public final LiverReturnPieceFragment fragment;


    public BackClickListener(LiverReturnPieceFragment fragment){
        this.fragment = fragment;

    }

    @Override
    public void onDebouncedClick(View v) {
        fragment.getActivity().finish();
    }
}
