/*
 * Closes the host activity when any package name in the observed list matches an installed
 * application, and otherwise does nothing.
 */
package app.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.Observer;

import java.util.List;

public class InstalledAppsChecker implements Observer {
    public final HomeFragment holder;

    public InstalledAppsChecker(HomeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        List<String> packages = (List<String>) value;
        List<ApplicationInfo> applicationInfoList = holder.getActivity().getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : applicationInfoList) {
            for (String s : packages) {
                if (info.packageName.equals(s)) {
                    // Returning after the first match calls finish once; an empty name list never
                    // matches.
                    holder.getActivity().finish();
                    return;
                }
            }
        }
    }

}
