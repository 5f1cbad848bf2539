package app.notice.action;

import io.reactivex.functions.Consumer;

/**
 * Accepts stream errors and does nothing with them.
 */
public class ErrorObserver implements Consumer {
    public ErrorObserver(NoticeBarNotifier notificationBarStrategy) {
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
