// Part of the stand-in backend: the requests of home tab, news, notices, favourites and the 我的 tab.
package backend;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(final Backend b) {
    }
}
