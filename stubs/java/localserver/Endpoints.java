/*
 * The endpoints of the local server (stand-in for the app's backend), one class an area of the app.
 */
package localserver;

final class Endpoints {

    private Endpoints() {
    }

    static void registerAll(LocalServer server) {
        StartEndpoints.register(server);
        PurchaseEndpoints.register(server);
        LoginEndpoints.register(server);
        DoseEndpoints.register(server);
        PracticeEndpoints.register(server);
        FeedsEndpoints.register(server);
        HomeEndpoints.register(server);
        HubEndpoints.register(server);
    }
}
