// Stand-in for the strongSwan engine's profile list, which vpn.ikev2.Ikev2Session.connect refills
// before each connect. The stand-in engine does not read it.
package app.vpn.ikev2.profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IkeV2ProfileStore {
    public static final IkeV2ProfileStore INSTANCE = new IkeV2ProfileStore();

    public final List<IkeV2Profile> profiles = new ArrayList<>();
    public Iterator<IkeV2Profile> iterator;
}
