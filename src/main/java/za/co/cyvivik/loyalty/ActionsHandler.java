/*
 * Callbacks a host implements for progress display, logout, side menu and named actions.
 */
package za.co.cyvivik.loyalty;

public interface ActionsHandler {

    void showProgress();

    void hideProgress();

    void logout();

    void openSideMenuIfClosed();

    void doAction(String action);
}
