// Stand-in for the app's backend (https://www.app.example/wechat/api/): diary books and a user's diary space.
package backend;

public final class DiaryBookCalls {

    private DiaryBookCalls() {
    }

    public static void register(Router r) {
    }
}
