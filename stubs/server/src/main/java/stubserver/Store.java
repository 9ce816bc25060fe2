// Stand-in for the app's backend server (the real one cannot be had): the in-memory state of the
// replacement server (accounts, babies, records, feeding, reports, messages...) and its seed data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {
    static final class User {
        long id, currentBaby;
        String phone, pwdHash, username = "", icon = "", city = "", province = "", mykodaId, regId;
        final Map<String, String> uids = new HashMap<>();   // platform (wechat, qq, sina) -> uid
        int gender, type;
    }

    static final class Baby {
        long id, userId;
        String name, birthday, icon = "", role = "";
        int gender;
        double weight, height, headSize;
    }

    /** One growth record per baby and date; a measure is null when it was not taken that day. */
    static final class Rec {
        Double weight, height, head;
    }

    static final class Feed {
        long id, babyId, userId;
        int type, amount;
        LocalDateTime at;
    }

    static final class Report {
        long id, babyId, createdAt, updatedAt;
        String uuid;
        boolean readed;
    }

    static final class Msg {
        long id, userId;
        String type, content = "", imgs = "[]";
        LocalDateTime at;
        boolean read;
    }

    static final class Device {
        String address, name, uuid;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();      // phone -> code still valid
    final Map<String, String> smsLog = new HashMap<>();   // phone -> code last printed
    final Map<Long, Baby> babies = new LinkedHashMap<>();
    final Map<Long, TreeMap<LocalDate, Rec>> records = new HashMap<>();
    final Map<Long, Feed> feeds = new LinkedHashMap<>();
    final Map<Long, Report> reports = new LinkedHashMap<>();
    final Map<Long, Msg> msgs = new LinkedHashMap<>();
    final Map<Long, LinkedHashMap<String, Device>> devices = new HashMap<>();
    final Map<Long, LinkedHashSet<Long>> collects = new HashMap<>();
    final Map<Long, Map<Long, String>> vaccineDates = new HashMap<>();   // baby -> vaccine id -> date
    final Map<String, Long> qrCodes = new HashMap<>();
    final Map<String, Integer> clicks = new LinkedHashMap<>();
    final Map<String, StubServer.Upload> files = new HashMap<>();
    final JsonObject seed;
    private long seq;

    Store(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    long next() { return ++seq; }

    List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User userByUid(String platform, String uid) {
        for (User u : users.values()) if (uid.equals(u.uids.get(platform))) return u;
        return null;
    }

    /** The user's babies, the current one first, then the others in the order they were added. */
    List<Baby> babiesOf(User u) {
        List<Baby> out = new ArrayList<>();
        Baby cur = babies.get(u.currentBaby);
        if (cur != null) out.add(cur);
        for (Baby b : babies.values()) if (b.userId == u.id && b != cur) out.add(b);
        return out;
    }

    TreeMap<LocalDate, Rec> recordsOf(long babyId) {
        return records.computeIfAbsent(babyId, k -> new TreeMap<>());
    }

    void removeBaby(Baby b) {
        babies.remove(b.id);
        records.remove(b.id);
        vaccineDates.remove(b.id);
        feeds.values().removeIf(f -> f.babyId == b.id);
        reports.values().removeIf(r -> r.babyId == b.id);
        User u = users.get(b.userId);
        if (u != null && u.currentBaby == b.id) {
            List<Baby> rest = babiesOf(u);
            u.currentBaby = rest.isEmpty() ? 0 : rest.get(0).id;
        }
    }

    void removeUser(User u) {
        for (Baby b : babiesOf(u)) removeBaby(b);
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        msgs.values().removeIf(m -> m.userId == u.id);
        devices.remove(u.id);
        collects.remove(u.id);
    }
}
