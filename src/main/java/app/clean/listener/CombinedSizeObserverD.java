package app.clean.listener;

/**
 * Rebuilds the overall total whenever the observed value changes; the incoming value fills the
 * place of the one category not read here.
 */
public final class CombinedSizeObserverD implements f.q.w {
    public final f.q.t liveData;

    public final CleanViewModel viewModel;

    public CombinedSizeObserverD(f.q.t liveData, CleanViewModel cleanViewModel) {
        this.liveData = liveData;
        this.viewModel = cleanViewModel;
    }

    @Override // f.q.w
    public final void a(Object obj) {
        f.q.v target = this.liveData;
        CleanViewModel cleanViewModel = this.viewModel;
        long longValue = (Long) obj;
        // Total of the changed category plus the other three
        Long log = (Long) cleanViewModel.logTotal.d();
        // A category with no value yet counts as 0; for example, log 10, ads null, apk 5 and
        // incoming 20 sets 35.
        long sum = (log == null ? 0L : log) + longValue;
        Long ads = (Long) cleanViewModel.adsTotal.d();
        sum = (ads == null ? 0L : ads) + sum;
        Long apk = (Long) cleanViewModel.apkTotal.d();
        target.j((apk == null ? 0L : apk) + sum);
    }
}
