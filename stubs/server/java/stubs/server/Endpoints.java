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

        // what the users I follow published, a page at a time, for the signed-in user (PublishedListViewModel; see CommonEndpoints)
        s.on("/hio/gzb/v2/user/getMyFocused", call -> CommonEndpoints.followedFeed(s, call));
        // follow (type 1) or unfollow (type 2) a user (FollowViewModel): the followed user's new state;
        // a new follower reminds them (an interactive message, objectType 14)
        s.on("/hio/gzb/v2/user/focus", call -> {
            String other = call.str("focusedUserId");
            String me = call.requireUser();
            boolean was = s.flagged("follow", me, other);
            boolean on = s.flag("follow", me, other, call.num("type", 1) == 1);
            if (on && !was) {
                com.google.gson.JsonObject reminder = new com.google.gson.JsonObject();
                reminder.addProperty("objectType", 14);
                MessageEndpoints.remind(s, other, me, reminder);
            }
            return StubServer.state(other, other, on, 0);
        });

        // IM: the IM server of the RongCloud stand-in, IM tokens, customer service
        // accounts and greetings, expert chat counts (see ImServer)
        ImServer.register(s);

        // messages: friends and friend requests, contacts, chat user info, groups,
        // blocking and reports, interactive messages (see MessageEndpoints)
        MessageEndpoints.register(s);

        // accounts: SMS codes, logging in or signing up, passwords (see AuthEndpoints)
        AuthEndpoints.register(s);

        // AI: the AI chat and smart search streamed as server-sent events, company and
        // rule links, the daily free counts, AI reports (generate, list, read, delete, satisfied,
        // feedback, regenerate), config lists (see AiEndpoints)
        AiEndpoints.register(s);

        // mine: home page and profile, education / career / titles / qualifications,
        // certifications, membership and Alipay orders, account, Alipay binding, bills, rewards,
        // taking orders, collections, my M&A projects, recommendation switch, blacklist, new
        // phone, logging off, upgrades, config search (see MineEndpoints)
        MineEndpoints.register(s);

        // capital operation: the capital tab, business demands, investor and service cards,
        // companies, M&A, cooperation intentions, uploads (see CapitalEndpoints)
        CapitalEndpoints.register(s);

        // home, knowledge and discovery: new shares, capital vision and videos, experts,
        // global search, the law library (rules host), knowledge posts and rewards, the discovery
        // lists and featured companies, and the outside quote host (see HomeEndpoints)
        HomeEndpoints.register(s);

        // shared by many screens: comments and replies on any post, sharing, a user's followed
        // users and fans, search over what is published and of one type, the search bar's suggestions (see CommonEndpoints)
        CommonEndpoints.register(s);
    }
}
