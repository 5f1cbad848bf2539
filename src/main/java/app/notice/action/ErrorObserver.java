package app.notice.action;

/**
 * Accepts stream errors and does nothing with them.
 */
public class ErrorObserver implements g.a.m.b_2 {
    public ErrorObserver(NoticeBarNotifier notificationBarStrategy) {
    }

    @Override
    public void a(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
