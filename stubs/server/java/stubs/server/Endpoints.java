// Part of the backend stand-in (see StubServer): the endpoints the app's jobs call, each
// computing its answer from the server's data and the request.
package stubs.server;

class Endpoints {

    static void register(StubServer s) {
        // start: whether stock content shows on devices that ask (SplashActivity)
        s.on("/hio/gzb/v2/stock/trendStatus", call -> s.data.get("showStock").getAsBoolean());
    }
}
