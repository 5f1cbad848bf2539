package app.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import app.vpn2.HelperHolder;

import com.module.vpncore.VpnHelper;

import f.n.b.c0;
import f.n.b.m_2;

import java.util.Objects;

public class VpnPermissionFragment extends m_2 {
   public VpnPermissionFragment.HelperCallback listener;

   @Override
   public void I(int requestCode, int resultCode, Intent data) {
      super.I(requestCode, resultCode, data);
      // 1198 must match the request code passed to B0 in N.
      if (requestCode == 1198) {
         boolean granted = false;
         // -1 is Activity.RESULT_OK; any other result, cancel included, counts as denied.
         if (resultCode == -1) {
            granted = true;
         }

         this.onPermissionResult(granted);
      }

   }

   @Override
   public void K(Context context) {
      super.K(context);
      this.y0(true);
   }

   @Override
   public void N(Bundle savedInstanceState) {
      super.N(savedInstanceState);
      // a non-null intent means the user still has to confirm the VPN consent dialog
      Intent intent = VpnService.prepare(this.n0());
      if (intent != null) {
         this.B0(intent, 1198);
      } else {
         this.onPermissionResult(true);
      }

   }

   /**
    * Reports the outcome to the helper, then removes this fragment in both cases, so it lives only
    * for one request.
    */
   public final void onPermissionResult(boolean granted) {
      if (this.listener != null) {
         // The cast assumes the listener is always a HelperHolder.
         VpnHelper helper = ((HelperHolder)this.listener).helper;
         Objects.requireNonNull(helper);
         // A denial is not reported to the helper at all.
         if (granted) {
            helper.onPermissionGranted();
         }
      }

      c0 fragmentManager = super.G;
      if (fragmentManager != null) {
         f.n.b.a transaction = new f.n.b.a(fragmentManager);
         transaction.e(this);
         transaction.i();
      }

   }

   public interface HelperCallback {
   }
}
