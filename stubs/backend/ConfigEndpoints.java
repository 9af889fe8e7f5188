// Stand-in for the backend's server config: serves data/server-config.json (the server's feature
// flags in the form ServerConfigDto reads, {"features": {...}}) as it is on disk, so a run can
// edit the file to switch flag-gated jobs on. The tree names no path for this download
// (ServerConfigRefreshWorkerManager only logs so far); the path below is chosen here and is the one
// the app's config refresh is to load.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class ConfigEndpoints {

    static final String PATH = "/a/api/mobile/serverConfig";

    private ConfigEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.on(PATH, request -> {
            try {
                return BackendStandIn.Response.ok(new String(Files.readAllBytes(BackendData.DATA_DIR.resolve("server-config.json")), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return new BackendStandIn.Response(500, "{\"error\":\"server config missing\"}");
            }
        });
    }
}
