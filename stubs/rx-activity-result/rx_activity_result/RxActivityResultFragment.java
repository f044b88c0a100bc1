// Stand-in part of rx_activity_result (not served): the headless fragment that starts the Intent and
// receives its result.
package rx_activity_result;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxActivityResultFragment<T extends Activity> extends Fragment {
    private static final int REQUEST_CODE = 43;

    private final ReplaySubject<Result<T>> subject = ReplaySubject.create();
    private T target;
    private Intent intent;

    public RxActivityResultFragment() {
    }

    RxActivityResultFragment(T target, Intent intent) {
        this.target = target;
        this.intent = intent;
    }

    Observable<Result<T>> result() {
        return subject.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        subject.onNext(new Result<>(target, resultCode, data));
        subject.onCompleted();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
