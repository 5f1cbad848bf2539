// Stand-in for the strongSwan engine's listener notification (the Runnable VpnStateService posts on
// its handler), which vpn.ikev2.Ikev2Session.disconnect posts with a VpnServiceAction: it applies
// the change and, if something changed, tells the state service's listeners.
package app.vpn.ikev2.task;

import com.module.ikev2.logic.VpnStateService;

public class VpnServiceTask implements Runnable {
    private final VpnStateService service;
    private final VpnServiceAction action;

    public VpnServiceTask(VpnStateService service, VpnServiceAction action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        if (action.apply()) {
            for (VpnStateService.VpnStateListener listener : service.listeners) {
                listener.stateChanged();
            }
        }
    }
}
