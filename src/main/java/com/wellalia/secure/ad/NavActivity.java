package com.wellalia.secure.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellalia.secure.R;
import ad.nav.CloseNavClickListener;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class NavActivity extends AppCompatActivity {
    /**
     * The subscription is sticky, so an ad view posted before this activity registers is still
     * delivered when register is called; a view that an earlier instance showed is taken from it.
     */
    @Subscribe(sticky = true)
    public final void onAdEvent(NativeAdView view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        ((ImageView) findViewById(R.id.iv_ad_close)).setOnClickListener(new CloseNavClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register is paired with unregister in onDestroy so the bus does not keep the activity
        // alive after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
