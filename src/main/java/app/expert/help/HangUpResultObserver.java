/*
 * Reacts to the hang-up result: true closes the activity, and false keeps the call screen and
 * passes a retry message to u.G0. A null value would fail when unboxed.
 */
package app.expert.help;

import androidx.lifecycle.Observer;
import d.y.u;

public class HangUpResultObserver implements Observer {

    public final ExpertHelpFragment owner;

    public HangUpResultObserver(ExpertHelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object bool) {
        if ((Boolean) bool ) {
            owner.requireActivity().finish();
        } else {
            u.G0("请重新挂断");
        }
    }
}
