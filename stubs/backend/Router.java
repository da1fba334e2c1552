// Stand-in for the app's backend (https://www.app.example/wechat/api/): its table of calls. Each route is a
// method and a path below /wechat/api/ whose {name} parts match any one segment; a call goes to the route that
// matches it with the most literal segments, so "product_articles/articles/recommend" wins over
// "product_articles/{id}".
package backend;

import java.util.ArrayList;
import java.util.List;

public class Router {

    public interface Handler {
        Answer answer(ApiCall call, Store store);
    }

    public static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.isEmpty() ? new String[0] : pattern.split("/");
            this.handler = handler;
        }

        int literals() {
            int count = 0;
            for (String segment : segments) {
                if (!segment.startsWith("{")) {
                    count++;
                }
            }
            return count;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    /**
     * The best route for the call, with the call's path parameters filled in; null when none matches.
     */
    public Route match(ApiCall call) {
        String[] parts = call.path.isEmpty() ? new String[0] : call.path.split("/");
        Route best = null;
        for (Route route : routes) {
            if (!route.method.equals(call.method) || route.segments.length != parts.length) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < parts.length && matches; i++) {
                String segment = route.segments[i];
                matches = segment.startsWith("{") || segment.equals(parts[i]);
            }
            if (matches && (best == null || route.literals() > best.literals())) {
                best = route;
            }
        }
        if (best != null) {
            for (int i = 0; i < parts.length; i++) {
                String segment = best.segments[i];
                if (segment.startsWith("{")) {
                    call.pathParams.put(segment.substring(1, segment.length() - 1), parts[i]);
                }
            }
        }
        return best;
    }
}
