// Stand-in for rx_activity_result.Result (not served): what a started screen returned, and to whom.
package rx_activity_result;

import android.content.Intent;

/**
 * Fields only here; the library's Result has targetUI(), resultCode() and data() methods.
 */
public class Result<T> {
    final T targetUI;
    final int resultCode;
    final Intent data;

    Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }
}
