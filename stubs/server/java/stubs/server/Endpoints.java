// Part of the backend stand-in (see StubServer): the endpoints the app's jobs call, each
// computing its answer from the server's data and the request. StubServer's helpers keep each one
// short: onList / list + page (a stored list, a page at a time by pageNum or pageNo and pageSize),
// find (an item by id), flag / toggle / flagged (a user's follow, collect, like ... of an object)
// with state (the app's StateBean), Call.num and Call.requireUser (401 when logged out).
package stubs.server;

class Endpoints {

    static void register(StubServer s) {
        // start: whether stock content shows on devices that ask (SplashActivity)
        s.on("/hio/gzb/v2/stock/trendStatus", call -> s.data.get("showStock").getAsBoolean());

        // what the users I follow published, a page at a time, for the signed-in user (PublishedListViewModel): data "followedPublished"
        s.on("/hio/gzb/v2/user/getMyFocused", call -> {
            call.requireUser();
            return StubServer.page(s.list("followedPublished"), call);
        });
        // follow (type 1) or unfollow (type 2) a user (FollowViewModel): the followed user's new state
        s.on("/hio/gzb/v2/user/focus", call -> {
            String other = call.str("focusedUserId");
            return StubServer.state(other, other, s.flag("follow", call.requireUser(), other, call.num("type", 1) == 1), 0);
        });

        // IM (Step 8): the IM server of the RongCloud stand-in, IM tokens, customer service
        // accounts and greetings, expert chat counts (see ImServer)
        ImServer.register(s);

        // accounts (Step 6): SMS codes, logging in or signing up, passwords (see AuthEndpoints)
        AuthEndpoints.register(s);
    }
}
