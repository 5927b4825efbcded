// Part of the stand-in backend: the requests of 基层治理, 三资, 专题教育 and 驻村管理.
package backend;

final class BaseRoutes {
    private BaseRoutes() {
    }

    static void register(final Backend b) {
    }
}
