package app.clean.listener;

import android.content.Intent;

import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.CleanAnimActivity;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.recommend.RecommendActivity;
import ad.nav.ByteFormatter;

/* compiled from: CleanAnimActivity.kt */
@j.s.j.a.e_2(c = "com.wellalia.secure.clean.ui.CleanAnimActivity$showFullScreenAd$1$1", f = "CleanAnimActivity.kt", l = {}, m = "invokeSuspend")
public final class AdRouteCoroutine extends j.s.j.a.h_2 implements j.v.b.p_2 {

    // Chooses the screen shown after cleaning and then closes the animation activity.
    public final CleanAnimActivity activity;

    public AdRouteCoroutine(CleanAnimActivity cleanAnimActivity, j.s.d<? super AdRouteCoroutine> continuation) {
        super(2, (j.s.d) continuation);
        this.activity = cleanAnimActivity;
    }

    @Override
    public final j.s.d<j.o_2> a(Object obj, j.s.d<?> continuation) {
        return (j.s.d<j.o_2>) (j.s.d) new AdRouteCoroutine(this.activity, (j.s.d) continuation);
    }

    // g and k must stay in step: both choose the next screen in the same way and both finish the
    // activity.
    @Override
    public Object g(Object obj, Object obj2) {
        j.s.d continuation = (j.s.d) obj2;
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        j.o_2 unit = j.o_2.a;
        b.j.b.d.h_2.H0(unit);
        // On a first clean the app goes straight to HomeActivity. Otherwise RecommendActivity
        // receives the "clean" label and the formatted size under the keys function_type and
        // function_data.
        if (cleanAnimActivity.firstClean) {
            cleanAnimActivity.startActivity(new Intent(cleanAnimActivity, HomeActivity.class));
        } else {
            String string = cleanAnimActivity.getString(R.string.clean);
            String sizeText = ByteFormatter.formatSize(cleanAnimActivity.size);
            Intent intent = new Intent(cleanAnimActivity, RecommendActivity.class);
            intent.putExtra("function_type", string);
            intent.putExtra("function_data", sizeText);
            cleanAnimActivity.startActivity(intent);
        }
        // The activity is finished on both paths, so Back never returns to the animation.
        cleanAnimActivity.finish();
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        b.j.b.d.h_2.H0(obj);
        if (this.activity.firstClean) {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        } else {
            String string = this.activity.getString(R.string.clean);
            // This is the cleaned size, not total minus size as in the finish event.
            String sizeText = ByteFormatter.formatSize(this.activity.size);
            CleanAnimActivity cleanAnimActivity = this.activity;
            Intent intent = new Intent(cleanAnimActivity, RecommendActivity.class);
            intent.putExtra("function_type", string);
            intent.putExtra("function_data", sizeText);
            cleanAnimActivity.startActivity(intent);
        }
        this.activity.finish();
        return j.o_2.a;
    }
}
