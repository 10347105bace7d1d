/*
 * Turns runtime permission requests into one Observable<Boolean>. Granted permissions answer at
 * once; the others wait on a PublishSubject kept per permission in pending, which
 * RxPermissionsActivity's result fills and completes. A single instance keeps pending across
 * calls, so requests for the same permission share one system prompt.
 */
package com.nortevio.ytxmobile.support.rxpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable: request(...) emits once, true when every permission is granted. The
 * ones not granted yet are asked for through RxPermissionsActivity, an invisible screen.
 */
public class RxPermissions {

    private static RxPermissions instance;

    private final Context context;
    /**
     * Holds one subject per permission awaiting an answer. It is removed when the answer comes, so
     * a later request asks again.
     */
    private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any screen, and this instance is kept for the whole
            // process.
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            PublishSubject<Permission> subject = pending.get(permission);
            // A permission already awaiting an answer is not asked again; the second request waits
            // on the same subject.
            if (subject == null) {
                subject = PublishSubject.create();
                pending.put(permission, subject);
                toAsk.add(permission);
            }
            results.add(subject);
        }
        if (!toAsk.isEmpty()) {
            Intent intent = new Intent(context, RxPermissionsActivity.class);
            intent.putExtra(RxPermissionsActivity.EXTRA_PERMISSIONS, toAsk.toArray(new String[toAsk.size()]));
            // NEW_TASK is needed to start an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // toList emits only after every source completes, so the result comes once all answers are
        // in; with no permissions it is true. E.g. one granted and one denied gives false.
        return Observable.merge(results)
                .toList()
                .map(new Func1<List<Permission>, Boolean>() {
                    @Override
                    public Boolean call(List<Permission> list) {
                        for (Permission permission : list) {
                            if (!permission.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * The answer of the system to RxPermissionsActivity's request.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = pending.remove(permissions[i]);
            if (subject != null) {
                // A missing grant counts as denied. When the activity passes its own list with an
                // empty grantResults, e.g. two permissions and no results, both come back false.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted));
                // onCompleted lets the toList in request finish.
                subject.onCompleted();
            }
        }
    }
}
