/*
 * Watches the signed-in user's popup entries in the Firebase database and passes on each one that
 * has not yet been shown to the registered listeners. The constructor reads the account number
 * once and roots a reference at users/<account number>. resume attaches one shared child listener
 * to the simple and html popup lists, each filtered to entries whose shownAt is 0, and pause
 * detaches it. Only additions are acted on: each new snapshot becomes a Popup carrying its key,
 * and every listener in the set receives it.
 */
package za.co.cyvivik.loyalty.firebase;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.util.HashSet;
import java.util.Set;

import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.model.users.Popups;

public class PopupManager {

    private Firebase ref;
    /**
     * Shared by both popup queries. Because the queries keep only entries with shownAt equal to 0,
     * onChildAdded fires for every unshown popup already stored when the listener is attached, and
     * again for each one written later. Changes, removals, moves and cancellation are ignored.
     */
    private ChildEventListener popupChildEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
            String key = dataSnapshot.getKey();
            Popups.Popup popup = dataSnapshot.getValue(Popups.Popup.class);
            // The key is copied into the model because getValue maps only the child's fields, not
            // its key.
            popup.setKey(key);
            notifyPopupsListeners(key, popup);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) { }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) { }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) { }

        @Override
        public void onCancelled(FirebaseError firebaseError) { }
    };
    /**
     * A set, so a listener added twice is still notified only once per popup.
     */
    private Set<PopupsListener> popupsListeners = new HashSet<>();

    public PopupManager() {
        // The account number is read only here, so this instance stays on that account for its
        // whole life.
        String accountNo = Injector.get().getPref().getAccountNumber();
        ref = new Firebase(FirebaseManager.FIREBASE_URL).child("users/" + accountNo);
    }

    public void resume() {
        // Only popups that have not been shown yet
        ref.child("popups/simple").orderByChild("shownAt").equalTo(0D).addChildEventListener(popupChildEventListener);
        ref.child("popups/html").orderByChild("shownAt").equalTo(0D).addChildEventListener(popupChildEventListener);
    }

    public void pause() {
        ref.child("popups/simple").removeEventListener(popupChildEventListener);
        ref.child("popups/html").removeEventListener(popupChildEventListener);
    }

    /**
     * Runs on whatever thread Firebase delivers onChildAdded on, and calls the listeners in no
     * fixed order.
     */
    private void notifyPopupsListeners(String key, Popups.Popup popup) {
        for (PopupsListener listener : popupsListeners) {
            listener.onPopup(key, popup);
        }
    }

    public void addPopupsListener(PopupsListener listener) {
        popupsListeners.add(listener);
    }

    public void removePopupsListener(PopupsListener listener) {
        popupsListeners.remove(listener);
    }

    public interface PopupsListener {
        void onPopup(String key, Popups.Popup popup);
    }
}
