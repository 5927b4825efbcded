// Part of the stand-in backend: the requests of the 组织 tab: activities, policies, publicity, member records and votes.
package backend;

final class WorkRoutes {
    private WorkRoutes() {
    }

    static void register(final Backend b) {
    }
}
