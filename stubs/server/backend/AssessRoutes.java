// Part of the stand-in backend: the requests of 党建考核: records, online tests, study, videos and tasks.
package backend;

final class AssessRoutes {
    private AssessRoutes() {
    }

    static void register(final Backend b) {
    }
}
