package resource;

import java.io.File;

/**
 * Resource files under the program's base folder: the system property "app.home", else the
 * working folder. The speech models lie under resources/v there.
 */
public final class ResourcePaths {

    private ResourcePaths() {
    }

    public static String resolve(String dir, String name) {
        String base = System.getProperty("app.home", System.getProperty("user.dir"));
        return new File(new File(base, dir), name).getAbsolutePath();
    }
}
