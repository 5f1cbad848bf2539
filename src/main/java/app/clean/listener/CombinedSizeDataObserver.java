/*
 * Observer for the data size that recomputes the combined size into the given MediatorLiveData.
 * Each new data value is added to the log, ads and apk totals currently held by CleanViewModel,
 * and a total that has not been set yet counts as 0.
 */
package app.clean.listener;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class CombinedSizeDataObserver implements Observer {
    public final MediatorLiveData liveData;

    public final CleanViewModel viewModel;

    public CombinedSizeDataObserver(MediatorLiveData liveData, CleanViewModel cleanViewModel) {
        this.liveData = liveData;
        this.viewModel = cleanViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CleanViewModel cleanViewModel = this.viewModel;
        long longValue = (Long) obj;
        // Total of the changed category plus the other three
        Long log = (Long) cleanViewModel.logTotal.getValue();
        // Example: data 200, log 5, ads unset and apk 50 give 200 + 5 + 0 + 50 = 255, which is set
        // on the mediator.
        long sum = (log == null ? 0L : log) + longValue;
        Long ads = (Long) cleanViewModel.adsTotal.getValue();
        sum = (ads == null ? 0L : ads) + sum;
        Long apk = (Long) cleanViewModel.apkTotal.getValue();
        liveData.setValue((apk == null ? 0L : apk) + sum);
    }
}
