package stub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import proto.AppScanRequest;
import proto.AppScanResponse;
import proto.FileScanRequest;
import proto.FileScanResponse;

/**
 * STAND-IN for the cloud scanner (wss://scanner.example), which can't be had: a local WebSocket
 * server on 127.0.0.1 (port 8765 unless given as the first argument). Each binary message on
 * /scan/<key> is an AppScanRequest, answered with an AppScanResponse; on /scandir/<key> a
 * FileScanRequest, answered with a FileScanResponse. The request's hash (its entry after ':') is
 * looked up in the signature list (system property scanner.signatures, default
 * stubs/signatures.txt: "<sha256-hex> <virus name>" lines): score 8 and the name on a match, else
 * score 0. Any key is accepted; the paths that clients opened are kept in {@link #paths}.
 * Run: mvn -q compile exec:java -Dexec.mainClass=stub.ScanServer
 */
public final class ScanServer extends WebSocketServer {

    private final Map<String, String> signatures;
    private final CountDownLatch started = new CountDownLatch(1);
    public final List<String> paths = new CopyOnWriteArrayList<>();

    private ScanServer(int port, Map<String, String> signatures) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.signatures = signatures;
        setReuseAddr(true);
    }

    public static ScanServer start(int port) throws IOException, InterruptedException {
        Map<String, String> signatures = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("scanner.signatures", "stubs/signatures.txt")))) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2) {
                signatures.put(parts[0].toLowerCase(), parts[1]);
            }
        }
        ScanServer server = new ScanServer(port, signatures);
        server.start();
        server.started.await();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ScanServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("scan stub listening on " + server.getAddress() + " with " + server.signatures.size() + " signatures");
    }

    private String lookup(String entry) {
        return signatures.getOrDefault(entry.substring(entry.lastIndexOf(':') + 1).toLowerCase(), "");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        try {
            if (conn.getResourceDescriptor().startsWith("/scandir/")) {
                FileScanRequest request = FileScanRequest.parseFrom(message);
                String name = lookup(request.getEntry());
                conn.send(FileScanResponse.newBuilder().setPath(request.getPath()).setVirusName(name)
                        .setScore(name.isEmpty() ? 0 : 8).build().toByteArray());
            } else if (conn.getResourceDescriptor().startsWith("/scan/")) {
                AppScanRequest request = AppScanRequest.parseFrom(message);
                String name = lookup(request.getEntry());
                conn.send(AppScanResponse.newBuilder().setPackageName(request.getPackageName()).setVirusName(name)
                        .setScore(name.isEmpty() ? 0 : 8).build().toByteArray());
            }
        } catch (IOException e) {
            conn.close(1003, "bad request");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        paths.add(handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
        started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
