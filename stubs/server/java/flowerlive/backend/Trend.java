/*
 * Part of the stand-in for the app's server (see BackendServer): one trend (dynamic) as the server
 * keeps it, with the comments, likes, gifts and paid listens on it. Seed trends are read straight
 * into these fields from seed.json.
 */
package flowerlive.backend;

import java.util.ArrayList;
import java.util.List;

public class Trend {
    public int dynamicId;
    public String customerId;
    /** 1 pictures, 2 voice. */
    public int dynamicType = 1;
    public String text = "";
    public String province;
    public String city;
    public List<String> imgUrls = new ArrayList<>();
    public int topicId;
    public String voiceUrl;
    public String voiceCover;
    public int voiceTime;
    public long createdDate;
    public int pageViews;
    public int shares;
    public List<Act> reviews = new ArrayList<>();
    public List<Act> likes = new ArrayList<>();
    public List<Act> gifts = new ArrayList<>();
    public List<Act> listens = new ArrayList<>();

    /** A comment, like, gift or paid listen by one customer; ids are unique in the store. */
    public static class Act {
        public int id;
        public String customerId;
        public long time;
        /** Comments: 1 text, 2 voice; the author of the comment answered, or null. */
        public int type = 1;
        public String replyTo;
        public String text;
        public String voiceUrl;
        public int voiceTime;
        /** Gifts: the gift's id in the seed's gift list. */
        public String giftId;
    }

    int heat() {
        return likes.size() + reviews.size() + gifts.size() + listens.size();
    }
}
