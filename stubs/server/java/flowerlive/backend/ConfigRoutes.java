/*
 * Part of the stand-in for the app's server (see BackendServer): what the app loads at start —
 * launch page, init and chat config, IM filter words, gift list, upgrade info, background music.
 * The values come from seed.json's "config" block and lists.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(BackendServer server) {
        server.route("launchPage/getPage", c -> c.store.config("launchPage"));
        server.route("app/v3/init", c -> c.store.config("init"));
        server.route("chat/config", c -> c.store.config("chatConfig"));
        server.route("app/upgrade", c -> c.store.config("upgrade"));
        server.route("app/getImFilterWords", ConfigRoutes::filterWords);
        server.route("app/imFilterWords.txt", c -> new BackendServer.Text(filterWordsText(c.store)));
        server.route("app/getGifts", ConfigRoutes::gifts);
        server.route("dynamic/background", ConfigRoutes::backgroundMusic);
    }

    private static String filterWordsText(Store store) {
        StringBuilder text = new StringBuilder();
        for (JsonElement word : store.config("filterWords").getAsJsonArray()) {
            text.append(word.getAsString()).append(',');
        }
        return text.toString();
    }

    /** FilterWords: where to download the current word list; the URL changes with the list. */
    private static Object filterWords(Call c) {
        JsonObject data = new JsonObject();
        String version = Store.md5(filterWordsText(c.store)).substring(0, 8);
        data.addProperty("filterWords", c.baseUrl() + "app/imFilterWords.txt?v=" + version);
        return data;
    }

    /** List<GiftBean>: the gifts on sale (status "1"). */
    private static Object gifts(Call c) {
        JsonArray onSale = new JsonArray();
        for (JsonElement gift : c.store.list("gifts")) {
            if ("1".equals(gift.getAsJsonObject().get("status").getAsString())) {
                onSale.add(gift);
            }
        }
        return onSale;
    }

    /** MusicBgListBean: the background music of one type ("2" call music, "3" sound effects). */
    private static Object backgroundMusic(Call c) {
        String type = c.required("musicType");
        JsonArray music = new JsonArray();
        for (JsonElement m : c.store.list("music")) {
            if (type.equals(m.getAsJsonObject().get("musicType").getAsString())) {
                music.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.add("backgroundMusicList", music);
        return data;
    }
}
