/*
 * Headless fragment that obtains VPN consent. On creation it asks VpnService.prepare whether
 * consent is needed: it launches the system consent activity if so, and otherwise grants at once.
 * Both paths end in onPermissionResult, which passes the outcome to the VpnHelper held by the
 * listener and then removes the fragment. When consent is already held, the result arrives during
 * onCreate, so the listener has to be assigned before the fragment is added.
 */
package app.vpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import app.vpn2.HelperHolder;

import com.module.vpncore.VpnHelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class VpnPermissionFragment extends Fragment {
   /**
    * Cast to HelperHolder on use. When it is null the outcome is dropped, but the fragment still
    * removes itself.
    */
   public VpnPermissionFragment.HelperCallback listener;

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 1198 must match the request code passed to startActivityForResult in onCreate.
      if (requestCode == 1198) {
         boolean granted = false;
         // Any result other than RESULT_OK, cancel included, counts as denied.
         if (resultCode == Activity.RESULT_OK) {
            granted = true;
         }

         this.onPermissionResult(granted);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Retaining the instance keeps the listener field across configuration changes while the
      // consent dialog is open.
      this.setRetainInstance(true);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // a non-null intent means the user still has to confirm the VPN consent dialog
      Intent intent = VpnService.prepare(this.requireContext());
      if (intent != null) {
         this.startActivityForResult(intent, 1198);
      } else {
         this.onPermissionResult(true);
      }

   }

   public final void onPermissionResult(boolean granted) {
      if (this.listener != null) {
         // Any HelperCallback that is not a HelperHolder makes this cast throw ClassCastException.
         VpnHelper helper = ((HelperHolder)this.listener).helper;
         Objects.requireNonNull(helper);
         if (granted) {
            helper.onPermissionGranted();
         } else {
            helper.onPermissionDenied();
         }
      }

      // Removal uses commitAllowingStateLoss, so it still goes through if the activity has already
      // saved its state.
      FragmentManager fragmentManager = super.getFragmentManager();
      if (fragmentManager != null) {
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.remove(this);
         transaction.commitAllowingStateLoss();
      }

   }

   public interface HelperCallback {
   }
}
