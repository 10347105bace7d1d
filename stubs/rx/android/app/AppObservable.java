// Stand-in for AppObservable of RxAndroid 0.x (package rx.android.app), which the served RxAndroid 1.2.1 no longer
// has: binds a source to a fragment, so that its events arrive on the main thread and only while the fragment is
// added to a running activity; after that the binding unsubscribes and drops them.
package rx.android.app;

import android.app.Activity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class AppObservable {

    private AppObservable() {
    }

    public static <T> Observable<T> bindFragment(final Object fragment, Observable<T> source) {
        return source.observeOn(AndroidSchedulers.mainThread()).lift(new Observable.Operator<T, T>() {
            @Override
            public Subscriber<? super T> call(final Subscriber<? super T> child) {
                return new Subscriber<T>(child) {
                    @Override
                    public void onNext(T t) {
                        if (isBound(fragment)) {
                            child.onNext(t);
                        } else {
                            unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isBound(fragment)) {
                            child.onError(e);
                        } else {
                            unsubscribe();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isBound(fragment)) {
                            child.onCompleted();
                        } else {
                            unsubscribe();
                        }
                    }
                };
            }
        });
    }

    private static boolean isBound(Object fragment) {
        if (fragment instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) fragment;
            return f.isAdded() && !isFinishing(f.getActivity());
        }
        if (fragment instanceof android.app.Fragment) {
            android.app.Fragment f = (android.app.Fragment) fragment;
            return f.isAdded() && !isFinishing(f.getActivity());
        }
        return false;
    }

    private static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }
}
