// Stand-in for rx_activity_result (RxActivityResult for RxJava 1, not served): starts an Intent for a
// result from a headless fragment and emits the result as a stream.
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.FragmentManager;

import rx.Observable;
import rx.functions.Func0;

public final class RxActivityResult {
    static final String TAG = "RxActivityResultFragment";

    private static Application application;

    private RxActivityResult() {
    }

    /**
     * Called once from the Application before any request.
     */
    public static void register(Application app) {
        application = app;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /**
         * Emits one {@link Result} when the started screen returns, then completes.
         */
        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.defer(new Func0<Observable<Result<T>>>() {
                @Override
                public Observable<Result<T>> call() {
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    RxActivityResultFragment<T> fragment = new RxActivityResultFragment<>(activity, intent);
                    fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                    return fragment.result();
                }
            });
        }
    }
}
