package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.mixc.PreferenceHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import backend.MallBackend;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command: the host's part of running the app as Android would, with Robolectric as Android and
 * this class as the Dart side and the user. It starts the backend stand-in, lets Robolectric create the Application
 * named in the manifest, launches the launcher activity, then runs one command per line of standard input and prints
 * what followed (answers, requests the backend answered, messages to Dart, toasts, dialogs, notifications, the URLs
 * the front screen's web pages loaded, the front screen's views) and a screenshot into target/. It also plays the
 * device's camera app. A command is one entry of {@link #commands}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public interface Command {
        void run(String arg) throws Exception;
    }

    /** An activity on the stack and the request it was started for (-1: none). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final List<Entry> stack = new ArrayList<>();
    private final List<String> report = new ArrayList<>();
    private final Map<View, String> pages = new WeakHashMap<>();
    /** The script each web page last ran, printed (like its URL) when it changes. */
    private final Map<View, String> scripts = new WeakHashMap<>();
    /** The device's camera app, which the host plays. */
    private static final ComponentName CAMERA = new ComponentName("host.camera", "host.camera.Camera");
    /** The activity waiting for the camera, with the camera's intent and the request code; null when none waits. */
    private Entry camera;
    private Application app;
    private int toasts, dialogs, notifications, screens;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MallBackend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        // Android's media store and mounted storage
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The user has granted what the manifest asks for (the system's permission dialog belongs to the device).
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A camera app answering a capture or a crop of a picture
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CAMERA);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, capture);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, crop);
        commands.put("call", arg -> {
            String[] parts = arg.split(" ", 2);
            call(parts[0], parts.length > 1 ? fromJson(parts[1]) : null);
        });
        commands.put("open", arg -> app.startActivity((arg.startsWith("intent:") ? Intent.parseUri(arg, Intent.URI_INTENT_SCHEME)
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        commands.put("broadcast", arg -> {
            String[] parts = arg.split(" ", 2);
            Intent intent = new Intent(parts[0]).setPackage(app.getPackageName());
            if (parts.length > 1) {
                JSONObject extras = new JSONObject(parts[1]);
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = extras.get(key);
                    if (value instanceof Integer) intent.putExtra(key, (int) value);
                    else if (value instanceof Boolean) intent.putExtra(key, (boolean) value);
                    else intent.putExtra(key, String.valueOf(value));
                }
            }
            app.sendBroadcast(intent);
        });
        commands.put("click", arg -> {
            String[] parts = arg.split(" ", 2);
            View view = view(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
            // A finger on a view that takes no click itself, in a row of a list or grid, taps that row
            View row = view;
            while (!view.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (!view.isClickable() && row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                // performClick runs the click listener even on a disabled view, unlike a finger on
                // the screen, which a disabled view ignores.
                view.performClick();
            }
        });
        commands.put("type", arg -> {
            String[] parts = arg.split(" ", 2);
            ((TextView) view(parts[0], 1)).setText(parts.length > 1 ? parts[1] : "");
        });
        commands.put("back", arg -> {
            if (camera != null) {
                answerCamera(Activity.RESULT_CANCELED);
            } else {
                front().onBackPressed();
            }
        });
        commands.put("shoot", arg -> {
            // The camera app's picture: FILE's bytes written where the waiting request asked for them
            if (camera == null) {
                throw new IllegalStateException("no camera waiting");
            }
            try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(new File(arg).toPath()));
            }
            answerCamera(Activity.RESULT_OK);
        });
        commands.put("frame", arg -> {
            // The camera: an image file, or qr:TEXT drawn as a QR code, as one frame for the capture view in front.
            String file = arg.startsWith("qr:") ? qrFrame(arg.substring(3)) : arg;
            for (Fragment fragment : ((FragmentActivity) front()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CaptureFragment && ((CaptureFragment) fragment).onFrame(file)) {
                    return;
                }
            }
            report.add("no capture view scanning");
        });
        commands.put("jpush", arg -> commands.get("broadcast").run("cn.jpush.android.intent." + arg));
        commands.put("mipush", arg -> commands.get("broadcast").run("com.xiaomi.mipush.RECEIVE_MESSAGE " + arg));
        commands.put("hms", arg -> startService(new Intent("com.huawei.push.action.MESSAGING_EVENT").putExtra(arg.startsWith("{") ? "data" : "token", arg)));
        commands.put("tap", arg -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(Integer.parseInt(arg) - 1).contentIntent.send());
        commands.put("pushclick", arg -> app.startActivity(new Intent().setClassName(app, "com.melretec.mixcmall.push.PushClickActivity").putExtra("JMessageExtra", arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        commands.put("js", arg -> {
            // The page's script: a call on the object its WebView was given as AndroidWebInterface, on the WebView's JavaBridge thread
            final String[] parts = arg.split(" ", 2);
            Object bridge = null;
            for (View web : shown(front().getWindow().getDecorView(), v -> v instanceof WebView, new ArrayList<>())) {
                bridge = bridge != null ? bridge : shadowOf((WebView) web).getJavascriptInterface("AndroidWebInterface");
            }
            if (bridge == null) {
                throw new IllegalStateException("no AndroidWebInterface on the front screen");
            }
            final Object target = bridge;
            final Method method = parts.length > 1 ? bridge.getClass().getMethod(parts[0], String.class) : bridge.getClass().getMethod(parts[0]);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(parts[0] + " is not a @JavascriptInterface");
            }
            FutureTask<Object> call = new FutureTask<>(() -> method.invoke(target, (Object[]) (parts.length > 1 ? new String[]{parts[1]} : new String[0])));
            new Thread(call, "JavaBridge").start();
            try {
                call.get();
            } catch (ExecutionException e) {
                Throwable thrown = e.getCause().getCause(); // what the method threw, inside InvocationTargetException
                throw thrown instanceof Exception ? (Exception) thrown : e;
            }
        });
        commands.put("pref", arg -> {
            // Dart's shared_preferences plugin: the value under its key (Dart's "flutter." prefix included) in its file
            String[] parts = arg.split(" ", 2);
            Object value = fromJson(parts[1]);
            SharedPreferences.Editor editor = PreferenceHelper.getPreferences(app).edit();
            if (value instanceof Boolean) editor.putBoolean(parts[0], (Boolean) value);
            else if (value instanceof Integer || value instanceof Long) editor.putLong(parts[0], ((Number) value).longValue());
            else if (value instanceof String) editor.putString(parts[0], (String) value);
            else throw new IllegalArgumentException("not a bool, int or string: " + parts[1]);
            editor.commit();
        });
        commands.put("restart", arg -> {
            // The process starts again: its activities and registered callbacks gone, the Application created again, the launcher
            while (!stack.isEmpty()) {
                // Each activity is paused, stopped and destroyed, unlike a process that Android
                // kills, whose activities get no further lifecycle callbacks.
                stack.remove(stack.size() - 1).controller.pause().stop().destroy();
            }
            ((List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")).clear();
            // The same Application instance is created again and static fields keep their values,
            // unlike Android, where a new process starts with a new Application and fresh statics.
            app.onCreate();
            launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), -1);
        });
        commands.put("photo", arg -> {
            // A camera app's picture: listed in the media store under DCIM/Camera, its bytes written through it
            File file = new File(arg);
            byte[] bytes = Files.readAllBytes(file.toPath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                out.write(bytes);
            }
        });

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch(launcher, -1);
        settle();
        printReport("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" ", 2);
            Command command = commands.get(parts[0]);
            try {
                if (command == null) {
                    report.add("unknown command; one of " + commands.keySet());
                } else {
                    command.run(parts.length > 1 ? parts[1].trim() : "");
                }
                settle();
            } catch (Exception e) {
                report.add("error: " + e);
            }
            printReport(line);
        }
    }

    private void call(final String method, Object arguments) {
        DartExecutor dart = null;
        for (Entry entry : stack) {
            if (entry.controller.get() instanceof FlutterActivity) {
                dart = ((FlutterActivity) entry.controller.get()).getFlutterEngine().getDartExecutor();
            }
        }
        boolean handled = dart != null && MethodChannel.invokeFromDart(dart, "mixc_method_channel", method, arguments,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        report.add("answer to " + method + ": " + JSONObject.wrap(result));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        report.add("answer to " + method + ": error " + code + " " + message);
                    }

                    @Override
                    public void notImplemented() {
                        report.add("answer to " + method + ": not implemented");
                    }
                });
        if (!handled) {
            report.add("no handler on mixc_method_channel");
        }
    }

    /** Runs the main looper, starts what was started and closes what finished, until nothing changes. */
    private void settle() throws Exception {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            if (callsInFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10); // the backend's answers, and what their callbacks post to the main looper
                changed = true;
            }
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null
                    : shadowOf(front()).getNextStartedActivityForResult();
            Intent other = shadowOf(app).getNextStartedActivity(); // the same start, without its request code
            if (started != null || other != null) {
                launch(started != null ? started.intent : other, started != null ? started.requestCode : -1);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.controller.get().isFinishing()) {
                    Activity finished = entry.controller.get();
                    // The finished activity is destroyed before the one below is started and
                    // resumed, unlike Android, which resumes the one below first and then stops
                    // and destroys the finished one.
                    entry.controller.pause().stop().destroy();
                    stack.remove(i);
                    if (i > 0 && entry.requestCode != -1) {
                        shadowOf(stack.get(i - 1).controller.get()).internalCallDispatchActivityResult(null,
                                entry.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).controller.start().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            report.add("no activity for " + intent);
            return;
        }
        if (CAMERA.getClassName().equals(info.activityInfo.name)) {
            // The activity that asked for the camera stays resumed while the camera waits, unlike
            // Android, which pauses an activity when another one starts over it.
            camera = new Entry(stack.get(stack.size() - 1).controller, intent, requestCode);
            report.add("camera: " + intent.getAction());
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        if (!stack.isEmpty()) {
            // The old front activity is stopped before the new one is created, unlike Android,
            // which only pauses it first, then creates, starts and resumes the new one, and stops
            // the old one last.
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        // FLAG_ACTIVITY_REORDER_TO_FRONT: an instance already on the stack comes to the front with the new intent
        for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && i < stack.size(); i++) {
            if (stack.get(i).controller.get().getClass() == type) {
                Entry entry = stack.remove(i);
                stack.add(entry);
                entry.controller.newIntent(new Intent(intent).setClass(app, type)).start().resume();
                report.add("brought to front " + type.getName());
                return;
            }
        }
        // Unless FLAG_ACTIVITY_REORDER_TO_FRONT finds an instance, a new instance is always
        // pushed, unlike Android, which also honors the manifest's launch modes and flags such as
        // FLAG_ACTIVITY_CLEAR_TOP.
        stack.add(new Entry(Robolectric.buildActivity(type, new Intent(intent).setClass(app, type)).setup(), intent, requestCode));
        report.add("started " + type.getName());
    }

    /** The camera app is done: its result to the activity that asked. */
    private void answerCamera(int resultCode) {
        Entry asked = camera;
        camera = null;
        shadowOf(asked.controller.get()).internalCallDispatchActivityResult(null, asked.requestCode, resultCode, null);
    }

    /** Starts the app's service for the intent as the system would: created, then handed the intent. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(intent.setPackage(app.getPackageName()), 0);
        if (info == null) {
            report.add("no service for " + intent);
            return;
        }
        // Each call builds, creates and starts a new service instance with startId 1, and that
        // instance is never destroyed, unlike Android, which calls onCreate only once for a
        // running service and counts startIds up.
        Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(info.serviceInfo.name), intent).create().startCommand(0, 1);
        report.add("started service " + info.serviceInfo.name);
    }

    private Activity front() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** The nth shown view with the id on the front screen. */
    private View view(String idName, int n) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> views = shown(front().getWindow().getDecorView(), v -> id != 0 && v.getId() == id, new ArrayList<>());
        if (views.size() < n) {
            throw new IllegalArgumentException("no view " + idName + (n > 1 ? " " + n : ""));
        }
        return views.get(n - 1);
    }

    /** The shown views under view that match, in drawing order. */
    private static List<View> shown(View view, Predicate<View> match, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (match.test(view)) {
                out.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), match, out);
            }
        }
        return out;
    }

    /** The app's REST calls not finished yet: queued, or running up to the end of their callbacks. */
    private static int callsInFlight() throws Exception {
        Retrofit retrofit = ReflectionHelpers.getField(RestApiInterfaceFactory.newInstance(), "retrofit");
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        return dispatcher.queuedCallsCount() + dispatcher.runningCallsCount();
    }

    private void printReport(String command) throws Exception {
        System.out.println("> " + command);
        for (String line : report) {
            System.out.println("  " + line);
        }
        report.clear();
        for (String request : MallBackend.start().takeAnswered()) {
            System.out.println("  backend: " + request);
        }
        for (Entry entry : stack) {
            if (entry.controller.get() instanceof FlutterActivity) {
                for (DartExecutor.Message message : ((FlutterActivity) entry.controller.get()).getFlutterEngine()
                        .getDartExecutor().takeMessagesToDart()) {
                    System.out.println("  to Dart on " + message.channel + ": " + JSONObject.wrap(message.value));
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            System.out.println("  dialog:" + texts(shown.get(dialogs).getWindow().getDecorView(), new StringBuilder()));
        }
        List<android.app.Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notifications < posted.size(); notifications++) {
            android.app.Notification n = posted.get(notifications);
            System.out.println("  notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        if (stack.isEmpty()) {
            System.out.println("  no activity in front");
            return;
        }
        View decor = front().getWindow().getDecorView();
        for (View web : shown(decor, v -> v instanceof WebView, new ArrayList<>())) {
            String url = shadowOf((WebView) web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put(web, url))) {
                System.out.println("  page: " + url);
            }
            String script = shadowOf((WebView) web).getLastEvaluatedJavascript();
            if (script != null && !script.equals(scripts.put(web, script))) {
                System.out.println("  script: " + script);
            }
        }
        System.out.println("  front: " + front().getClass().getName() + texts(decor, new StringBuilder()));
        File png = new File("target/screen-" + (++screens) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    /** The ids and texts of the shown views under view. */
    private StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            out.append("\n    ").append(app.getResources().getResourceEntryName(view.getId())).append(" ")
                    .append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private int frames;

    private String qrFrame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png = new File("target/frame-" + (++frames) + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    private static Object fromJson(String json) throws Exception {
        return plain(new JSONTokener(json).nextValue());
    }

    /** org.json values as the maps and lists Dart's codec carries. */
    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
