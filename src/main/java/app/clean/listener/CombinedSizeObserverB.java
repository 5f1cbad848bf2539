package app.clean.listener;

/**
 * Rebuilds the overall total whenever the observed value changes; the incoming value fills the
 * place of the one category not read here.
 */
public final class CombinedSizeObserverB implements f.q.w {
    public final f.q.t liveData;

    public final CleanViewModel viewModel;

    public CombinedSizeObserverB(f.q.t liveData, CleanViewModel cleanViewModel) {
        this.liveData = liveData;
        this.viewModel = cleanViewModel;
    }

    @Override // f.q.w
    public final void a(Object obj) {
        f.q.v target = this.liveData;
        CleanViewModel cleanViewModel = this.viewModel;
        long longValue = (Long) obj;
        // Total of the changed category plus the other three
        Long data = (Long) cleanViewModel.dataTotal.d();
        // A category with no value yet counts as 0; for example, data 10, ads null, apk 5 and
        // incoming 20 sets 35.
        long sum = (data == null ? 0L : data) + longValue;
        Long ads = (Long) cleanViewModel.adsTotal.d();
        sum = (ads == null ? 0L : ads) + sum;
        Long apk = (Long) cleanViewModel.apkTotal.d();
        target.j((apk == null ? 0L : apk) + sum);
    }
}
