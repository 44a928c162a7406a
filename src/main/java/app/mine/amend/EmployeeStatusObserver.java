/*
 * Watches the view model's error codes for MineInfoFragment and dismisses the fragment's loading
 * dialog whenever any code arrives.
 */
package app.mine.amend;

import androidx.lifecycle.Observer;

public class EmployeeStatusObserver implements Observer {
    public final MineInfoFragment fragment;

    public EmployeeStatusObserver(MineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Integer state = (Integer) o;
        fragment.loadingDialog.dismiss();
        state.equals(fragment.viewModel.stateUserFetchFailed);
    }
}
