package teltara.familyphotoframe.splashappdevelopers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.common.network.ApiClient;

/**
 * Runs the catalogue stand-in (stubs/catalog/server.py) as a process on loopback and points the
 * app's settings at it.
 */
public final class CatalogServer {

    public static final File DIR = new File(System.getProperty("user.dir"), "stubs/catalog");

    private final Process process;
    public final String url;

    private CatalogServer(Process process, String url) {
        this.process = process;
        this.url = url;
    }

    /** Starts the stand-in on a free port and waits for the URL it writes. */
    public static CatalogServer start() throws Exception {
        File target = new File(System.getProperty("user.dir"), "target");
        target.mkdirs();
        File urlFile = File.createTempFile("catalog", ".url", target);
        urlFile.delete();
        Process process = new ProcessBuilder("python3", new File(DIR, "server.py").getPath(),
                "--port", "0", "--url-file", urlFile.getPath())
                .redirectErrorStream(true)
                .redirectOutput(new File(target, "catalog-server.log"))
                .start();
        long end = System.currentTimeMillis() + 15000;
        while (!urlFile.exists()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                process.destroy();
                throw new IllegalStateException("catalogue stand-in did not start, see target/catalog-server.log");
            }
            Thread.sleep(50);
        }
        String url = new String(Files.readAllBytes(urlFile.toPath()), StandardCharsets.UTF_8).trim();
        urlFile.delete();
        return new CatalogServer(process, url);
    }

    /** Points ApiClient's base URL and the install ping at this server. */
    public void pointAppAtIt() {
        ApiClient.baseUrl = url + "catalog/";
        AppUtils.registrationUrl = url + "ping";
    }

    /** The pings recorded so far, as the JSON list the stand-in answers. */
    public String pings() throws Exception {
        try (InputStream in = new URL(url + "pings").openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** The data file the stand-in serves. */
    public static String catalogJson() throws Exception {
        return new String(Files.readAllBytes(new File(DIR, "catalog.json").toPath()), StandardCharsets.UTF_8);
    }

    public void stop() {
        process.destroy();
    }
}
