// Stand-in for the strongSwan engine's error-state change (the change VpnStateService.setError
// posts), which vpn.ikev2.Ikev2Session.disconnect builds with 1, "no error". Run by
// VpnServiceTask, it sets VpnStateService.errorState and says whether the value changed.
package app.vpn.ikev2.task;

import com.module.ikev2.logic.VpnStateService;

public class VpnServiceAction {
    private final VpnStateService service;
    private final int errorState;

    public VpnServiceAction(VpnStateService service, int errorState) {
        this.service = service;
        this.errorState = errorState;
    }

    boolean apply() {
        if (service.errorState == errorState) {
            return false;
        }
        service.errorState = errorState;
        return true;
    }
}
