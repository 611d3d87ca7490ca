// Stand-in for the school's IM server (socket.io namespace /im, netty-socketio) on 127.0.0.1. It records who comes
// onLine and plays the coach's side: when a student emits studentScanCoach it answers jdyEvent coachSignedForStudent
// with the scan type (state false for a coach not of that school); an any-time scan ("1") also starts the lesson with
// that coach in SchoolBackend's state. kick(studentId) sends jdyEvent kickUser; a student coming onLine while an
// earlier connection of theirs is still on line gets that earlier connection kicked first. It offers polling alone,
// so the client never upgrades to websocket.
package stub.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stub.backend.SchoolBackend.*;

public class ImServer {
    /** studentId -> the connection it came onLine with. */
    public final Map<String, SocketIOClient> online = new ConcurrentHashMap<>();
    private final SocketIOServer server;
    private final int port;

    ImServer(final SchoolBackend b, int wanted) throws IOException {
        if (wanted == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                wanted = s.getLocalPort();
            }
        }
        port = wanted;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);
        SocketIONamespace im = server.addNamespace("/im");
        im.addEventListener("onLine", Map.class, (client, data, ack) -> {
            String id = String.valueOf(data.get("id"));
            SocketIOClient earlier = online.get(id);
            if (earlier != null && !earlier.getSessionId().equals(client.getSessionId())) {
                kick(id);
            }
            online.put(id, client);
        });
        im.addDisconnectListener(client -> online.values().remove(client));
        im.addEventListener("studentScanCoach", Map.class, (client, data, ack) -> {
            String scanType = String.valueOf(data.get("scanType"));
            JsonObject scan = Routes.row(new java.util.HashMap<String, String>());
            data.forEach((k, v) -> scan.addProperty(String.valueOf(k), String.valueOf(v)));
            scan.addProperty("time", b.now());
            boolean ok;
            synchronized (b) {
                b.add("scans", scan);
                JsonObject coach = b.find("coaches", "coachId", String.valueOf(data.get("coachId")));
                ok = coach != null && str(coach, "schoolId").equals(String.valueOf(data.get("schoolId")));
                JsonObject student = b.find("students", "studentId", String.valueOf(data.get("studentId")));
                if (ok && "1".equals(scanType) && student != null) {
                    startLesson(b, student, coach);
                }
            }
            if ("3".equals(scanType)) {
                return;
            }
            Map<String, Object> event = new java.util.HashMap<>();
            event.put("event", "coachSignedForStudent");
            event.put("state", ok);
            event.put("data", Map.of("scanType", scanType));
            client.sendEvent("jdyEvent", event);
        });
        server.start();
    }

    /** The coach signs the student in for a lesson that starts now (any-time study). */
    private static void startLesson(SchoolBackend b, JsonObject student, JsonObject coach) {
        JsonArray hours = new JsonArray();
        hours.add(LocalDateTime.now().getHour());
        JsonObject l = b.add("lessons", obj("trainId", b.nextId("lessons", "trainId", 5000), "studentId", str(student, "studentId"),
                "coachId", str(coach, "coachId"), "subject", str(student, "currentSubject"), "date", LocalDate.now().format(DAY),
                "hours", hours, "state", "booked", "bookNote", "随到随学", "addTime", b.now()));
        new Routes(b).signIn(l);
    }

    public int port() {
        return port;
    }

    /** Tells the student's app that its account was signed in elsewhere. */
    public boolean kick(String studentId) {
        SocketIOClient c = online.get(studentId);
        if (c == null) {
            return false;
        }
        Map<String, Object> event = new java.util.HashMap<>();
        event.put("event", "kickUser");
        event.put("state", true);
        event.put("data", Map.of());
        c.sendEvent("jdyEvent", event);
        return true;
    }

    void stop() {
        server.stop();
    }
}
