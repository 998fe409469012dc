/*
 * Stand-in for the app's web API server, which cannot be had here: a small working replacement that
 * the tests and the start command run in-process. One JDK HTTP server on 127.0.0.1 serves the
 * /WebApi/api paths that WebApiUrl names, from in-memory state seeded by seed.json beside this
 * file. Every answer is computed from the request and that state, in the envelope the app's models
 * read: {"statusCode", "message", "data"}. The clock is the machine's, unless the system property
 * standin.now (an ISO local date-time) fixes it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class StandInServer {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    /** A session lasts an hour; its party shows as active from five minutes before it starts. */
    static final int SESSION_MINUTES = 60, CHECK_IN_MINUTES = 5;

    private static StandInServer running;

    private final HttpServer http;
    private final String base;
    private final Map<String, Function<JsonObject, Reply>> endpoints = new HashMap<>();
    private JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final List<Slot> slots = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> volunteers = new ArrayList<>();
    private final List<JsonObject> journals = new ArrayList<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    private int nextId;

    /** A counsellor's time on a date; booked when bookedBy is set. Its id is the bookingId. */
    static final class Slot {
        int id, counsellorId;
        LocalDate date;
        String time, status, note;
        Integer bookedBy;

        LocalDateTime start() {
            return LocalDateTime.of(date, LocalTime.parse(time, TIME));
        }
    }

    static final class Reply {
        final int httpStatus;
        final JsonObject body;

        Reply(int httpStatus, int statusCode, String message, JsonArray data) {
            this.httpStatus = httpStatus;
            body = new JsonObject();
            body.addProperty("statusCode", statusCode);
            body.addProperty("message", message);
            if (data != null) body.add("data", data);
        }
    }

    /** Starts the server once per JVM and points the app's host setting at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(Integer.getInteger("standin.port", 0));
            System.setProperty("sathiapp.host", running.base);
        }
        return running;
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        routes();
        reset();
        http.createContext("/WebApi/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    static LocalDateTime now() {
        String fixed = System.getProperty("standin.now");
        return fixed == null ? LocalDateTime.now() : LocalDateTime.parse(fixed);
    }

    /** Drops all state and loads the seed again, dates counted from the clock's today. */
    public synchronized void reset() {
        users.clear(); slots.clear(); messages.clear(); volunteers.clear(); journals.clear(); images.clear();
        nextId = 100;
        seed = new JsonParser().parse(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        LocalDate today = now().toLocalDate();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("loginStatus", "Inactive");
            if (u.has("imageColour")) {
                images.put(u.get("userId").getAsInt(), png(Color.decode(u.get("imageColour").getAsString())));
                u.addProperty("profileImagePath", imagePath(u.get("userId").getAsInt()));
            }
            users.put(u.get("userId").getAsInt(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("freeSlots")) {
            JsonObject f = e.getAsJsonObject();
            for (JsonElement t : f.getAsJsonArray("times")) {
                addSlot(f.get("counsellorId").getAsInt(), today.plusDays(f.get("daysAhead").getAsInt()), t.getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("pastBookings")) {
            JsonObject p = e.getAsJsonObject();
            Slot s = addSlot(p.get("counsellorId").getAsInt(), today.minusDays(p.get("daysAgo").getAsInt()),
                    p.get("time").getAsString());
            s.bookedBy = p.get("studentId").getAsInt();
            s.status = "Booked";
            for (JsonElement m : p.getAsJsonArray("messages")) {
                int from = m.getAsJsonObject().get("from").getAsInt();
                addMessage(s, from, from == s.counsellorId ? s.bookedBy : s.counsellorId,
                        m.getAsJsonObject().get("text").getAsString(), s.start());
            }
        }
    }

    private void routes() {
        endpoints.put("User/LoginDetails", b -> {
            JsonObject u = userByEmail(str(b, "emailid"));
            if (u == null || !u.get("password").getAsString().equals(str(b, "password"))) {
                return ok(401, "Invalid email id or password", new JsonArray());
            }
            u.addProperty("loginStatus", "Active");
            JsonArray data = new JsonArray();
            data.add(loginData(u));
            return ok(200, "Login successful", data);
        });
        endpoints.put("User/SignOut", b -> {
            JsonObject u = users.get(num(b, "userId"));
            if (u != null) u.addProperty("loginStatus", "Inactive");
            return ok(200, "Logged out successfully", null);
        });
        endpoints.put("User/ResetPassword", b -> userByEmail(str(b, "emailid")) == null
                ? refuse(404, "Invalid email id")
                : ok(200, "A link to reset your password has been sent to " + str(b, "emailid"), null));
        endpoints.put("Registration", b -> {
            JsonArray data = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("roles")) data.add(r.deepCopy());
            return ok(200, "Roles", data);
        });
        endpoints.put("Registration/University", b -> {
            JsonArray data = new JsonArray();
            for (JsonElement name : seed.getAsJsonArray("universities")) {
                JsonObject o = new JsonObject();
                o.add("universityName", name);
                data.add(o);
            }
            return ok(200, "Universities", data);
        });
        endpoints.put("Registration/PostRegistration", this::register);
        endpoints.put("Counsellor/UpdateProfileImage", b -> {
            int userId = num(b, "userId");
            JsonObject u = users.get(userId);
            if (u == null) return refuse(404, "Unknown user");
            images.put(userId, Base64.getMimeDecoder().decode(str(b, "profileImage")));
            u.addProperty("profileImagePath", imagePath(userId));
            return ok(200, "Profile picture updated", null);
        });

        endpoints.put("Conusellor/GetConusellorList", b -> {
            int userId = num(b, "userId");
            JsonArray data = new JsonArray();
            for (JsonObject c : users.values()) {
                if (c.get("roleId").getAsInt() != 1) continue;
                int counsellorId = c.get("userId").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("conusellorId", counsellorId);
                o.addProperty("name", str(c, "userName"));
                o.addProperty("specialization", str(c, "specialization"));
                o.addProperty("age", str(c, "age"));
                o.addProperty("profileImagePath", str(c, "profileImagePath"));
                o.add("chatHistory", chats(m -> between(m, userId, counsellorId)));
                data.add(o);
            }
            return ok(200, "Counsellors", data);
        });
        endpoints.put("Conusellor/ConusellorAvailability", b -> {
            int counsellorId = num(b, "conusellorId");
            Map<LocalDate, JsonArray> days = new TreeMap<>();
            for (Slot s : sorted(s -> s.counsellorId == counsellorId && s.bookedBy == null && upcoming(s))) {
                JsonObject t = new JsonObject();
                t.addProperty("appointmentTime", s.time);
                t.addProperty("bookingId", s.id);
                days.computeIfAbsent(s.date, d -> new JsonArray()).add(t);
            }
            JsonArray data = new JsonArray();
            days.forEach((date, times) -> {
                JsonObject d = new JsonObject();
                d.addProperty("appointmentDate", DATE.format(date));
                d.addProperty("appointmentDay", weekday(date));
                d.addProperty("conusellorID", counsellorId);
                d.add("data", times);
                data.add(d);
            });
            return ok(200, data.size() == 0 ? "No appointments are available with this counsellor" : "Available appointments", data);
        });
        endpoints.put("Conusellor/AppointmentBooking", b -> {
            Slot s = slot(num(b, "bookingId"));
            if (s == null || s.counsellorId != num(b, "conusellorId") || !upcoming(s)) {
                return refuse(404, "No such appointment");
            }
            if (s.bookedBy != null) return refuse(409, "Appointment already booked");
            s.bookedBy = num(b, "userId");
            s.status = "Booked";
            return ok(200, "Your appointment is booked for " + DATE.format(s.date) + " at " + s.time, null);
        });
        endpoints.put("Counsellor/AppointmentBookList", b -> {
            int userId = num(b, "userId");
            JsonArray appointments = new JsonArray();
            for (Slot s : sorted(s -> s.bookedBy != null && s.bookedBy == userId && upcoming(s))) {
                JsonObject o = new JsonObject();
                o.addProperty("appointmentDate", DATE.format(s.date));
                o.addProperty("appointmentDay", weekday(s.date));
                o.addProperty("appointmentTime", s.time);
                o.addProperty("appointmentStatus", s.status);
                o.addProperty("bookingId", s.id);
                o.addProperty("conusellorId", s.counsellorId);
                o.addProperty("conusellorName", str(users.get(s.counsellorId), "userName"));
                appointments.add(o);
            }
            JsonArray challenges = new JsonArray();
            for (JsonObject v : volunteers) {
                if (v.get("userId").getAsInt() != userId) continue;
                JsonObject listing = listing(v.get("listingId").getAsInt());
                JsonObject o = new JsonObject();
                o.add("volunteerId", v.get("volunteerId"));
                o.add("ngoName", listing.get("ngoName"));
                o.add("timings", listing.get("timings"));
                o.add("duration", listing.get("duration"));
                challenges.add(o);
            }
            Reply reply = ok(200, appointments.size() + challenges.size() == 0
                    ? "You have no upcoming appointments or challenges" : "Reminders", null);
            reply.body.add("bookAppointmentList", appointments);
            reply.body.add("bookVolunteerList", challenges);
            return reply;
        });
        endpoints.put("Counsellor/AppointmentCancel", b -> {
            Slot s = slot(num(b, "bookingId"));
            if (s == null || s.bookedBy == null || s.bookedBy != num(b, "userId")) {
                return refuse(404, "No such booking");
            }
            s.bookedBy = null;
            s.status = null;
            s.note = null;
            return ok(200, "Your appointment is cancelled", null);
        });

        endpoints.put("WomenEmpowerment/WomenEmpowerment", b -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("community")) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(str(b, "categoryId"))) {
                    data.add(e.deepCopy());
                }
            }
            return ok(200, data.size() == 0 ? "No challenges in this category yet" : "Challenges", data);
        });
        endpoints.put("WomenEmpowerment/WomenEmpowermentVolunteer", b -> {
            int userId = num(b, "userId"), listingId = num(b, "Id");
            JsonObject listing = listing(listingId);
            if (listing == null || !users.containsKey(userId)) return refuse(404, "No such challenge");
            for (JsonObject v : volunteers) {
                if (v.get("userId").getAsInt() == userId && v.get("listingId").getAsInt() == listingId) {
                    return refuse(409, "Already volunteered");
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("volunteerId", nextId++);
            v.addProperty("userId", userId);
            v.addProperty("listingId", listingId);
            volunteers.add(v);
            return ok(200, "Thank you for volunteering with " + str(listing, "ngoName"), null);
        });
        endpoints.put("WomenEmpowerment/AppointmentCancel", b -> volunteers.removeIf(v ->
                v.get("volunteerId").getAsInt() == num(b, "volunteerId") && v.get("userId").getAsInt() == num(b, "userId"))
                ? ok(200, "Your challenge is cancelled", null) : refuse(404, "No such challenge"));
        endpoints.put("HelpLineConnect/HelpLineConnect", b -> {
            JsonArray data = seed.getAsJsonObject("helplines").getAsJsonArray(str(b, "groupName"));
            return data == null ? ok(200, "No helplines in this group", new JsonArray()) : ok(200, "Helplines", data.deepCopy());
        });
        endpoints.put("Journaling/SaveJournaling", b -> {
            if (!users.containsKey(num(b, "userId"))) return refuse(404, "Unknown user");
            journals.add(b.deepCopy());
            return ok(200, "Your journal entry is saved", null);
        });

        endpoints.put("Chat/ActiveUsersList", b -> {
            int userId = num(b, "userId");
            LocalDateTime now = now();
            JsonArray data = new JsonArray();
            for (Slot s : sorted(s -> s.bookedBy != null && "Booked".equals(s.status)
                    && (s.bookedBy == userId || s.counsellorId == userId))) {
                if (now.isBefore(s.start().minusMinutes(CHECK_IN_MINUTES)) || !now.isBefore(s.start().plusMinutes(SESSION_MINUTES))) {
                    continue;
                }
                JsonObject other = users.get(s.bookedBy == userId ? s.counsellorId : s.bookedBy);
                JsonObject o = new JsonObject();
                o.add("userId", other.get("userId"));
                o.add("userName", other.get("userName"));
                o.add("loginStatus", other.get("loginStatus"));
                o.addProperty("appointmentTime", s.time);
                o.addProperty("profileImagePath", str(other, "profileImagePath"));
                o.addProperty("bookingId", s.id);
                data.add(o);
            }
            return data.size() == 0 ? ok(404, "No appointment is due in the next five minutes", data) : ok(200, "Active users", data);
        });
        endpoints.put("Chat/ChatMessage", b -> {
            Slot s = slot(num(b, "bookingId"));
            int sender = num(b, "senderUserId");
            if (s == null || s.bookedBy == null || (sender != s.bookedBy && sender != s.counsellorId)) {
                return refuse(404, "No such booking");
            }
            addMessage(s, sender, num(b, "receiverUserId"), str(b, "senderMessage"), now());
            return ok(200, "Message sent", chats(m -> m.get("bookingId").getAsInt() == s.id));
        });
        endpoints.put("Chat/GetChatMessageById", b -> {
            int bookingId = num(b, "bookingId");
            JsonArray data = chats(m -> m.get("bookingId").getAsInt() == bookingId);
            return data.size() == 0 ? ok(404, "No messages yet", data) : ok(200, "Messages", data);
        });

        endpoints.put("Counsellor/CounsellorTimeMaster", b -> {
            int counsellorId = num(b, "userId");
            LocalDate date = LocalDate.parse(str(b, "appointmentDate"), DATE_IN);
            JsonArray data = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("timeSlots")) {
                JsonObject o = new JsonObject();
                o.add("time", t);
                o.addProperty("status", findSlot(counsellorId, date, t.getAsString()) == null ? "0" : "1");
                o.addProperty("availabilityDate", DATE.format(date));
                data.add(o);
            }
            return ok(200, "Times", data);
        });
        endpoints.put("Counsellor/AddCounsellorAvailability", b -> {
            int counsellorId = num(b, "userId");
            JsonObject c = users.get(counsellorId);
            if (c == null || c.get("roleId").getAsInt() != 1) return refuse(404, "Unknown counsellor");
            LocalDate date = LocalDate.parse(str(b, "appointmentDate"), DATE_IN);
            for (JsonElement t : b.getAsJsonArray("AvailableTimes")) {
                if (!seed.getAsJsonArray("timeSlots").contains(t)) return refuse(400, "Unknown time " + t.getAsString());
            }
            for (JsonElement t : b.getAsJsonArray("AvailableTimes")) {
                if (findSlot(counsellorId, date, t.getAsString()) == null) addSlot(counsellorId, date, t.getAsString());
            }
            return ok(200, "Your available times on " + DATE.format(date) + " are added", null);
        });
        endpoints.put("Counsellor/BookedAppointmentListForConusellor", b -> counsellorBookings(num(b, "conusellorId"), true));
        endpoints.put("Counsellor/PostBookedAppointmentListForConusellor", b -> counsellorBookings(num(b, "conusellorId"), false));
        endpoints.put("Counsellor/ReschduleBookedAppointmentConusellor", b -> {
            Slot s = counsellorBooking(b);
            if (s == null) return refuse(404, "No such booking");
            s.status = "ReScheduled";
            return ok(200, "The appointment is marked for rescheduling", null);
        });
        endpoints.put("Counsellor/SaveConusellorNote", b -> {
            Slot s = counsellorBooking(b);
            if (s == null) return refuse(404, "No such booking");
            s.note = str(b, "note");
            return ok(200, "Your note is saved", null);
        });
    }

    private Reply register(JsonObject b) {
        for (String field : new String[]{"userName", "emailid", "password", "gender", "age", "roleId", "universityName"}) {
            if (str(b, field) == null || str(b, field).trim().isEmpty()) return ok(400, "Please fill in " + field, null);
        }
        if (userByEmail(str(b, "emailid")) != null) return ok(409, "This email id is already registered", null);
        int roleId = num(b, "roleId");
        if (roleId != 1 && roleId != 2) return ok(400, "Unknown account type", null);
        JsonObject u = new JsonObject();
        for (String field : new String[]{"userName", "emailid", "password", "gender", "age", "universityName"}) {
            u.addProperty(field, str(b, field).trim());
        }
        u.addProperty("userId", nextId);
        u.addProperty("roleId", roleId);
        u.addProperty("loginStatus", "Inactive");
        users.put(nextId++, u);
        return ok(200, "Registration successful. Please sign in.", null);
    }

    private Reply counsellorBookings(int counsellorId, boolean upcoming) {
        JsonArray data = new JsonArray();
        for (Slot s : sorted(s -> s.counsellorId == counsellorId && s.bookedBy != null
                && "Booked".equals(s.status) && upcoming(s) == upcoming)) {
            JsonObject student = users.get(s.bookedBy);
            JsonObject o = new JsonObject();
            o.addProperty("bookingId", s.id);
            o.addProperty("userId", s.bookedBy);
            o.addProperty("conusellorID", s.counsellorId);
            o.add("userName", student.get("userName"));
            o.add("gender", student.get("gender"));
            o.addProperty("appointmentDate", DATE.format(s.date));
            o.addProperty("appointmentTime", s.time);
            o.addProperty("note", s.note);
            o.add("chatHistory", chats(m -> m.get("bookingId").getAsInt() == s.id));
            data.add(o);
        }
        String none = upcoming ? "You have no upcoming appointments" : "You have no past appointments";
        return ok(200, data.size() == 0 ? none : "Appointments", data);
    }

    private Slot counsellorBooking(JsonObject b) {
        Slot s = slot(num(b, "bookingId"));
        return s != null && s.bookedBy != null && s.counsellorId == num(b, "conusellorId") ? s : null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int status;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/WebApi/images/") && images.containsKey(imageId(path))) {
            status = 200;
            out = images.get(imageId(path));
            type = "image/png";
        } else {
            Function<JsonObject, Reply> endpoint = endpoints.get(path.replaceFirst("^/WebApi/api/", ""));
            Reply reply;
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                reply = endpoint == null ? refuse(404, "Not found") : endpoint.apply(body);
            } catch (RuntimeException e) {
                reply = refuse(400, "Bad request: " + e.getMessage());
            }
            status = reply.httpStatus;
            out = new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static int imageId(String path) {
        String id = path.substring("/WebApi/images/".length());
        return id.matches("\\d+") ? Integer.parseInt(id) : -1;
    }

    private String imagePath(int userId) {
        return base + "/WebApi/images/" + userId;
    }

    private static byte[] png(Color colour) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Reply ok(int statusCode, String message, JsonArray data) {
        return new Reply(200, statusCode, message, data);
    }

    private static Reply refuse(int httpStatus, String message) {
        return new Reply(httpStatus, httpStatus, message, null);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** An id sent as a number or as its text; a missing one counts as 0, which no record has. */
    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String weekday(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static boolean upcoming(Slot s) {
        return !s.start().isBefore(now());
    }

    private static boolean between(JsonObject m, int a, int b) {
        int from = m.get("from").getAsInt(), to = m.get("to").getAsInt();
        return (from == a && to == b) || (from == b && to == a);
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (u.get("emailid").getAsString().equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private JsonObject loginData(JsonObject u) {
        JsonObject o = new JsonObject();
        int roleId = u.get("roleId").getAsInt();
        o.add("userId", u.get("userId"));
        o.addProperty("roleId", roleId);
        o.add("userName", u.get("userName"));
        o.add("gender", u.get("gender"));
        o.addProperty("roleName", roleId == 1 ? "Counsellor" : "Student");
        o.add("universityName", u.get("universityName"));
        o.add("age", u.get("age"));
        o.addProperty("profileImagePath", str(u, "profileImagePath"));
        o.add("loginStatus", u.get("loginStatus"));
        return o;
    }

    private JsonObject listing(int id) {
        for (JsonElement e : seed.getAsJsonArray("community")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Slot addSlot(int counsellorId, LocalDate date, String time) {
        Slot s = new Slot();
        s.id = nextId++;
        s.counsellorId = counsellorId;
        s.date = date;
        s.time = time;
        slots.add(s);
        return s;
    }

    private Slot slot(int id) {
        for (Slot s : slots) if (s.id == id) return s;
        return null;
    }

    private Slot findSlot(int counsellorId, LocalDate date, String time) {
        for (Slot s : slots) {
            if (s.counsellorId == counsellorId && s.date.equals(date) && s.time.equals(time)) return s;
        }
        return null;
    }

    private List<Slot> sorted(Predicate<Slot> filter) {
        List<Slot> list = new ArrayList<>();
        for (Slot s : slots) if (filter.test(s)) list.add(s);
        list.sort(Comparator.comparing(Slot::start));
        return list;
    }

    private void addMessage(Slot s, int from, int to, String text, LocalDateTime at) {
        JsonObject m = new JsonObject();
        m.addProperty("bookingId", s.id);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("text", text);
        m.addProperty("date", DATE.format(at));
        m.addProperty("time", TIME.format(at));
        messages.add(m);
    }

    /** The chosen messages as the app's ChatData, oldest first. */
    private JsonArray chats(Predicate<JsonObject> filter) {
        JsonArray data = new JsonArray();
        for (JsonObject m : messages) {
            if (!filter.test(m)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("senderUserId", m.get("from").getAsString());
            o.add("senderMessage", m.get("text"));
            o.add("chatDate", m.get("date"));
            o.add("chatTime", m.get("time"));
            data.add(o);
        }
        return data;
    }
}
