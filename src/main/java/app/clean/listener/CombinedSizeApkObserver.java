/*
 * Observer for the apk size that recomputes the combined size into the given MediatorLiveData.
 * Each new apk value is added to the data, ads and log totals currently held by CleanViewModel,
 * and a total that has not been set yet counts as 0.
 */
package app.clean.listener;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class CombinedSizeApkObserver implements Observer {
    public final MediatorLiveData liveData;

    public final CleanViewModel viewModel;

    public CombinedSizeApkObserver(MediatorLiveData liveData, CleanViewModel cleanViewModel) {
        this.liveData = liveData;
        this.viewModel = cleanViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CleanViewModel cleanViewModel = this.viewModel;
        long longValue = (Long) obj;
        // Total of the changed category plus the other three
        Long data = (Long) cleanViewModel.dataTotal.getValue();
        // Example: apk 40, data 100, ads unset and log 10 give 40 + 100 + 0 + 10 = 150, which is
        // set on the mediator.
        long sum = (data == null ? 0L : data) + longValue;
        Long ads = (Long) cleanViewModel.adsTotal.getValue();
        sum = (ads == null ? 0L : ads) + sum;
        Long log = (Long) cleanViewModel.logTotal.getValue();
        liveData.setValue((log == null ? 0L : log) + sum);
    }
}
