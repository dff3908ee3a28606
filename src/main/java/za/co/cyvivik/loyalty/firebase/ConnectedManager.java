/*
 * Tracks whether this client is connected to the realtime database by listening on the special
 * .info/connected location, keeping the latest value and passing it to registered listeners. Each
 * time the value becomes true, it first asks the shared FirebaseManager to rewrite the user's
 * online presence and device record, so those writes are repeated on every reconnection. Nothing
 * is tracked until startSync attaches the listener, and until the first value arrives isConnected
 * reports false.
 */
package za.co.cyvivik.loyalty.firebase;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashSet;
import java.util.Set;

import za.co.cyvivik.loyalty.dagger.ApplicationModule;

public class ConnectedManager {

    private static ConnectedManager sInstance;
    FirebaseManager firebaseManager;
    Firebase connectedRef;
    private boolean connected = false;
    /**
     * Fires for the first value delivered after attaching and then on every change of the flag.
     * Presence and device are written before listeners hear of the change.
     */
    private ValueEventListener connectedValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            connected = dataSnapshot.getValue(Boolean.class);
            if (connected) {
                firebaseManager.updateOnlinePresence();
                firebaseManager.updateUserDevice();
            }
            notifyConnectedListeners(connected);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
        }
    };
    private Set<ConnectedListener> connectedListeners = new HashSet<>();


    /**
     * Lazily creates the single instance, so the manager passed on any later call is ignored.
     */
    public static ConnectedManager getInstance(FirebaseManager firebaseManager) {
        if (sInstance == null) {
            sInstance = new ConnectedManager(firebaseManager);
        }
        return sInstance;
    }


    private ConnectedManager(FirebaseManager firebaseManager) {
        this.firebaseManager = firebaseManager;
    }

    void startSync() {
        connectedRef = new Firebase(ApplicationModule.stubbed("https://loyalty-app.example/")).child(".info").child("connected");
        connectedRef.addValueEventListener(connectedValueEventListener);
    }

    private void notifyConnectedListeners(boolean connected) {
        for (ConnectedListener connectedListener : connectedListeners) {
            connectedListener.onConnected(connected);
        }
    }

    public void addConnectedListener(ConnectedListener connectedListener) {
        connectedListeners.add(connectedListener);
    }

    public void removeConnectedListener(ConnectedListener connectedListener) {
        connectedListeners.remove(connectedListener);
    }


    public boolean isConnected() {
        return connected;
    }

    public interface ConnectedListener {
        void onConnected(boolean connected);
    }
}
