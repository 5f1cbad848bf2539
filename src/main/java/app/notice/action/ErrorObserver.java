/*
 * Error consumer for the temperature read; it keeps no notifier reference and ignores every error.
 */
package app.notice.action;

import io.reactivex.functions.Consumer;

public class ErrorObserver implements Consumer {
    public ErrorObserver(NoticeBarNotifier barNotifier) {
    }

    @Override
    public void accept(Object error) {
    }
}
