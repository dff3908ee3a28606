/*
 * Builds a presence record pairing a new Device with a connection time the Firebase server fills
 * in.
 */
package za.co.cyvivik.loyalty.model;

import com.firebase.client.ServerValue;

import java.util.Map;

public class OnlinePresence {
    public Map<String,String> connectedAt;
    public Device device;

    private OnlinePresence() {

    }

    public static OnlinePresence newInstance() {
        OnlinePresence onlinePresence = new OnlinePresence();
        // A placeholder map that the server swaps for its own clock on write.
        onlinePresence.connectedAt = ServerValue.TIMESTAMP;
        onlinePresence.device = Device.newInstance();

        return onlinePresence;
    }

}
