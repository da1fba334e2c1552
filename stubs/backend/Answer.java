// Stand-in for the app's backend (https://www.app.example/wechat/api/): one answer in the app's response form,
// {"status": 200 or an error status, "message": ..., "data": ..., "metadata": {...}}, as BmyResponse reads it.
// A list answer is one page of the records, with the paging metadata MetaDataBean reads (count, currentPage,
// totalPages, offset) computed from the call's page/perPage or offset/limit parameters.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.function.Function;

public class Answer {

    public int httpStatus = 200;
    public int status = 200;
    public String message = "success";
    public JsonElement data = JsonNull.INSTANCE;
    public JsonObject metadata = new JsonObject();

    public static Answer ok(JsonElement data) {
        Answer answer = new Answer();
        answer.data = data == null ? JsonNull.INSTANCE : data;
        return answer;
    }

    public static Answer ok(boolean value) {
        return ok(new JsonPrimitive(value));
    }

    public static Answer ok(String value) {
        return ok(new JsonPrimitive(value));
    }

    /**
     * An error in the response form: HTTP 200 with the error status in the body, which the app's requests
     * hand to onFailed(status, message).
     */
    public static Answer error(int status, String message) {
        Answer answer = new Answer();
        answer.status = status;
        answer.message = message;
        return answer;
    }

    public static Answer notSignedIn() {
        return error(401, "请先登录");
    }

    public static Answer notFound(String what) {
        return error(404, what + "不存在");
    }

    /**
     * One page of rows. The page comes from "offset" when the call sends it, else from "page" (from 1); its size
     * from "perPage", else "limit", else defaultPerPage. With wrap, a page past the end starts again from the
     * first (the server's "another batch" lists).
     */
    public static Answer page(ApiCall call, List<JsonObject> rows, int defaultPerPage, boolean wrap,
                              Function<JsonObject, JsonElement> view) {
        int perPage = call.intParam("perPage", call.intParam("limit", defaultPerPage));
        if (perPage <= 0) {
            perPage = defaultPerPage;
        }
        int total = rows.size();
        int totalPages = (total + perPage - 1) / perPage;
        int page;
        int start;
        if (call.has("offset") && call.intParam("offset", -1) >= 0) {
            start = call.intParam("offset", 0);
            page = start / perPage + 1;
        } else {
            page = Math.max(1, call.intParam("page", 1));
            if (wrap && totalPages > 0) {
                page = (page - 1) % totalPages + 1;
            }
            start = (page - 1) * perPage;
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(total, start + perPage); i++) {
            items.add(view.apply(rows.get(i)));
        }
        Answer answer = ok(items);
        answer.metadata.addProperty("count", total);
        answer.metadata.addProperty("currentPage", page);
        answer.metadata.addProperty("totalPages", totalPages);
        answer.metadata.addProperty("offset", start);
        answer.metadata.addProperty("perPage", perPage);
        return answer;
    }

    public boolean hasMore() {
        return metadata.has("currentPage") && metadata.get("currentPage").getAsInt() < metadata.get("totalPages").getAsInt();
    }

    public JsonObject envelope() {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("data", data);
        body.add("metadata", metadata);
        return body;
    }
}
