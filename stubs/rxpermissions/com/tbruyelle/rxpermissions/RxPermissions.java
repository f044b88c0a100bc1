// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxPermissions for RxJava 1, not served):
// asks for runtime permissions through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RxPermissions {
    static final String TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when every permission is granted, false otherwise.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Emits one {@link Permission} per requested name; the ones already granted do not show a
     * system dialog.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // An empty permissions list makes this emit nothing and complete, so request then emits
        // true; the library rejects an empty list with IllegalArgumentException instead.
        return Observable.defer(new rx.functions.Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Observable<Permission>> list = new ArrayList<>();
                List<String> unrequested = new ArrayList<>();
                RxPermissionsFragment fragment = null;
                for (String permission : permissions) {
                    // The library reports a permission that device policy has revoked as denied,
                    // with no dialog, whereas this stub asks for it like any other permission that
                    // is not yet granted.
                    if (isGranted(permission)) {
                        list.add(Observable.just(new Permission(permission, true, false)));
                    } else {
                        if (fragment == null) {
                            fragment = getFragment();
                        }
                        list.add(fragment.subjectFor(permission));
                        unrequested.add(permission);
                    }
                }
                if (!unrequested.isEmpty()) {
                    fragment.requestPermissions(unrequested.toArray(new String[0]));
                }
                return Observable.concat(Observable.from(list));
            }
        });
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }
}
