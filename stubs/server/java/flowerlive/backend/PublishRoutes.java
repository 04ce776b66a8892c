/*
 * Part of the stand-in for the app's server (see BackendServer): publishing trends — whether the
 * customer may publish, and a new picture or voice trend (in a topic or not).
 */
package flowerlive.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

final class PublishRoutes {
    private PublishRoutes() {
    }

    static void register(BackendServer server) {
        server.route("dynamic/v2/saveable", c -> {
            mayPublish(c.me());
            return null;
        });
        server.route("dynamic/v7/save", PublishRoutes::save);
    }

    /** Men, and women with a certification, publish trends. */
    private static void mayPublish(User u) {
        if (!"1".equals(u.sex) && !"1".equals(u.certification)) {
            throw new ApiError(ApiError.FORBIDDEN, "认证后才能发布动态");
        }
    }

    /** The app's DynamicDto. */
    private static class Dto {
        Address address;
        int dynamicType;
        String dynamicText;
        String voiceBackgroudImageUrl;
        int voiceTime;
        String voiceUrl;
        List<String> imgUrls;
        int topicId;
    }

    private static class Address {
        String province;
        String city;
    }

    /**
     * A new trend of the signed-in customer. A voice trend needs its clip in the storage; a picture
     * trend needs a text or a picture, and its pictures must have passed the content check.
     */
    private static Object save(Call c) {
        User me = c.me();
        mayPublish(me);
        Dto dto = c.json(Dto.class);
        List<String> images = dto.imgUrls == null ? new ArrayList<>() : dto.imgUrls;
        String text = dto.dynamicText == null ? "" : dto.dynamicText.trim();
        if (dto.dynamicType == 2 && c.store.uploads.object(dto.voiceUrl) == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请先录制语音");
        }
        if (dto.dynamicType == 1 && text.isEmpty() && images.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入内容或添加图片");
        }
        for (String url : images) {
            if (!c.store.uploads.passed(url)) {
                throw new ApiError(ApiError.BAD_REQUEST, "图片未通过审核");
            }
        }
        if (dto.topicId > 0 && c.store.list("topics").asList().stream().map(JsonElement::getAsJsonObject)
                .noneMatch(t -> t.get("id").getAsInt() == dto.topicId)) {
            throw new ApiError(ApiError.NOT_FOUND, "话题不存在");
        }
        Trend t = new Trend();
        t.dynamicId = c.store.trends.stream().mapToInt(x -> x.dynamicId).max().orElse(0) + 1;
        t.customerId = me.customerId;
        t.dynamicType = dto.dynamicType;
        t.text = text;
        t.province = dto.address == null ? null : dto.address.province;
        t.city = dto.address == null || dto.address.city == null ? me.currentCity : dto.address.city;
        t.imgUrls = images;
        t.topicId = dto.topicId;
        t.voiceUrl = dto.voiceUrl;
        t.voiceCover = dto.voiceBackgroudImageUrl;
        t.voiceTime = dto.voiceTime;
        t.createdDate = System.currentTimeMillis();
        c.store.trends.add(t);
        c.message = "发布成功";
        return null;
    }
}
